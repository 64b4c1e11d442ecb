/*
 * A cancelable exit dialog with no title bar and confirm and cancel buttons. Both buttons reset
 * the active view. Confirm also reports the quit to Gemius when that agent exists, kills the radio
 * player, destroys the stream service instance and finishes the activity. Cancel only removes this
 * fragment with a fragment transaction.
 */
package pl.jalnotix.view.fragment;

import ChilliZET.app.R;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.jalnotix.presenter.StyleManager;
import pl.jalnotix.view.util.AppConstants;

public class ExitDialogFragment extends BaseFragment implements View.OnClickListener
{
    View exitDialogFragmentLayout;
    LinearLayout positiveButton;
    LinearLayout negativeButton;

    TextView headerText;
    TextView positiveButtonText;
    TextView negativeButtonText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment attaches the returned view itself.
        exitDialogFragmentLayout = inflater.inflate(R.layout.dialog_fragment_exit, container, false);
//      TEXT VIEWS
        headerText = (TextView) exitDialogFragmentLayout.findViewById(R.id.headerExitText);
        positiveButtonText = (TextView) exitDialogFragmentLayout.findViewById(R.id.positiveButtonText);
        negativeButtonText = (TextView) exitDialogFragmentLayout.findViewById(R.id.negativeButtonText);
        StyleManager.setSourceSansBoldWhiteFont(headerText, getActivity());
        StyleManager.setSourceSansRegularWhiteFont(positiveButtonText, getActivity());
        StyleManager.setSourceSansRegularWhiteFont(negativeButtonText, getActivity());
//      BUTTONS
        positiveButton = (LinearLayout) exitDialogFragmentLayout.findViewById(R.id.positiveButton);
        negativeButton = (LinearLayout) exitDialogFragmentLayout.findViewById(R.id.negativeButton);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        return exitDialogFragmentLayout;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog's content is set, so it is done
        // here while the dialog is built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.positiveButton:
                if(listener.getGemiusAgent()!=null)
                    listener.getGemiusAgent().sendQuitRadio();

                listener.setActiveView(AppConstants.DEFAULT_FRAGMENT_VIEW_ID);
                // The player is killed before the service instance is destroyed, and both happen
                // before finish(), while getActivity() still returns the activity.
                listener.getStreamServiceManager().getRadioPlayer().killRadioPlayer();
                listener.getStreamServiceManager().destroyServiceInstance(getActivity());
                getActivity().finish();
                break;
            case R.id.negativeButton:
                // Both buttons reset the active view before the dialog leaves.
                listener.setActiveView(AppConstants.DEFAULT_FRAGMENT_VIEW_ID);
                removeItself();
                break;
        }
    }

    private void removeItself()
    {
        // Removes only this dialog fragment, and the activity keeps running.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }
}
