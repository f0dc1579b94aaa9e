/*
 * Base class for the screens. onCreate sets the layout from getLayoutId, binds ButterKnife views
 * and then calls init, so subclasses supply a layout and put their setup in init. It also offers a
 * toast, a snackbar and one loading dialog at a time.
 */
package tai.mengzhu.circle.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Both refer to this activity once the start of onCreate has run, and are null before that.
     */
    protected BaseActivity activity;
    protected Context context;
    private QMUITipDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        // The views must exist before ButterKnife.bind looks up the @BindView ids, and init runs
        // last so the bound fields are set when it uses them.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Dismisses any open dialog first, so repeated calls replace the text instead of stacking
     * dialogs. hideLoading closes it and does nothing when none is open.
     */
    protected void setStatusText(String text) {
        hideLoading();
        loading = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text).create();
        loading.show();
    }

    protected void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
