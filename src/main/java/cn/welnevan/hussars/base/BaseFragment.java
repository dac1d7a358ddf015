/*
 * Fragment version of the base activity's toast and loading-dialog helpers, with the dialog held
 * in one field and dismissed in onDestroy.
 */
package cn.welnevan.hussars.base;

import androidx.fragment.app.Fragment;

import com.welnevan.android.utils.XUtils;
import com.welnevan.dialog.loading.LoadingDialog;

public abstract class BaseFragment extends Fragment {
    private LoadingDialog loadingDialog;

    public void tip(String msg) {
        XUtils.toast().show(msg);
    }

    public void showLoadingDialog(String msg) {
        // The dialog is built on the host activity, so the fragment must be attached when this is
        // called.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show(false, msg);
    }

    public void hideLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
