/*
 * Wires up the views of a fill-in dialog: Cancel dismisses it, and Send dismisses it and passes
 * the escaped, trimmed text to SimpleTrvActivity.sendRemind. A text-change subscription keeps Send
 * enabled and coloured only while the trimmed text is non-empty. onSuperInItView needs the
 * inflated view because it looks up txt_cancel, txt_send and edt by id.
 */
package com.elterel.hy.wsl.txedu.mainmodule;

import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.view.dialog.BaseFillDialogFragment;
import com.jakewharton.rxbinding.widget.RxTextView;

class SimpleTrvActivity$16 implements BaseFillDialogFragment.OnViewInItListener {
    final  SimpleTrvActivity this$0;
    final  BaseFillDialogFragment val$dialogFragment;

    SimpleTrvActivity$16(SimpleTrvActivity simpleTrvActivity, BaseFillDialogFragment baseFillDialogFragment) {
        this.this$0 = simpleTrvActivity;
        this.val$dialogFragment = baseFillDialogFragment;
    }

    @Override
    public void onSuperInItView(View view, DialogFragment dialogFragment) {
        TextView txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        TextView txtSend = (TextView) view.findViewById(R.id.txt_send);
        EditText edt = (EditText) view.findViewById(R.id.edt);

        txtCancel.setOnClickListener(v -> val$dialogFragment.dismiss());

        txtSend.setOnClickListener(view1 -> {
            // The dialog is dismissed before the text is read; edt was looked up earlier, so the
            // read still goes through that held reference.
            val$dialogFragment.dismiss();
            // escape '&' and swap straight apostrophes before sending
            String s = edt.getText().toString().trim();
            // For example, A&B's is sent as A&amp;B’s, with the apostrophe becoming a right single
            // quotation mark.
            s = s.replace("&", "&amp;");
            s = s.replace("'", "\u2019");
            s = s.trim();
            this$0.sendRemind(s);
        });

        // RxTextView.textChanges emits the current text when subscribed as well as on each edit,
        // so Send starts disabled while the field is empty.
        RxTextView.textChanges(edt).subscribe(charSequence -> {
            // Length is of the trimmed text, so spaces alone leave Send disabled.
            if (charSequence.toString().trim().length() > 0) {
                txtSend.setEnabled(true);
                txtSend.setTextColor(ContextCompat.getColor(this$0, R.color.navigationBar));
            } else {
                // Disabling stops the Send click handler from firing with blank or whitespace-only
                // text.
                txtSend.setEnabled(false);
                txtSend.setTextColor(ContextCompat.getColor(this$0, R.color.font_light));
            }
        });
    }
}
