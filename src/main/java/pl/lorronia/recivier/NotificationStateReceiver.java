/*
 * Reacts to play and pause broadcasts by driving a RadioPlayer: play prepares the player and pause
 * kills it. initData must supply the player before a play broadcast arrives.
 */
package pl.lorronia.recivier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.lorronia.player.RadioPlayer;
import pl.lorronia.stream.StreamService;

public class NotificationStateReceiver extends BroadcastReceiver {

    RadioPlayer radioPlayer;
    Class notificationActivity;

    public void initData(RadioPlayer radioPlayer, Class notificationActivity) {
        this.radioPlayer = radioPlayer;
        this.notificationActivity = notificationActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(StreamService.PLAY_ACTION)) {
            radioPlayer.preparePlayer(context, false);
        } else if (intent.getAction().equals(StreamService.PAUSE_ACTION)) {
            // Errors while killing the player are printed and swallowed, so onReceive returns
            // normally.
            try {
                // A pause that arrives before initData finds no player and does nothing.
                if (radioPlayer != null) {
                    radioPlayer.killRadioPlayer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
