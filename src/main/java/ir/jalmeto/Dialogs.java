package ir.jalmeto;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * The offline and server-error dialogs of the screens added after the first ones, as
 * TermsAndConditionActivity shows them: neither can be cancelled, and leaving either closes the
 * screen.
 */
final class Dialogs {
    private Dialogs() {
    }

    /** Try again dismisses the dialog and runs retry once a network is there; cancel closes the screen. */
    static AlertDialog checkInternet(final Activity activity, final Runnable retry) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_check_interner, null);
        final AlertDialog dialog = create(activity, view);
        view.findViewById(R.id.btn_cancle).setOnClickListener(v -> activity.finish());
        view.findViewById(R.id.btn_tryAgain).setOnClickListener(v -> {
            if (StartActivity.ConnectivityHelper.isConnectedToNetwork(activity)) {
                dialog.dismiss();
                retry.run();
            } else {
                Toast.makeText(activity, "اتصال اینترنت خود را بررسی کنید.", Toast.LENGTH_SHORT).show();
            }
        });
        show(activity, dialog, 0.9);
        return dialog;
    }

    /** Its button, with the given text, closes the dialog and the screen. */
    static AlertDialog serverError(final Activity activity, String text) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layou_dialog_errore_server, null);
        final AlertDialog dialog = create(activity, view);
        TextView close = view.findViewById(R.id.btn_close);
        close.setText(text);
        close.setOnClickListener(v -> {
            dialog.dismiss();
            activity.finish();
        });
        show(activity, dialog, 0.7);
        return dialog;
    }

    /** The waiting dialog, shown until the caller dismisses it. */
    static AlertDialog loading(Activity activity) {
        AlertDialog dialog = create(activity, LayoutInflater.from(activity).inflate(R.layout.layout_item_dialog_loding, null));
        show(activity, dialog, 0.4);
        return dialog;
    }

    private static AlertDialog create(Activity activity, View view) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        dialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rounded_linear_white));
        return dialog;
    }

    /** Shows the dialog, unless the screen is already closing, at the given share of the display's width. */
    private static void show(Activity activity, AlertDialog dialog, double widthShare) {
        if (activity.isFinishing()) {
            return;
        }
        dialog.show();
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        dialog.getWindow().setLayout((int) (size.x * widthShare), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
