package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlebex.qmad.model.entity.PrivacyInfoEntity;

/**
 * Shows a downloadable ad's compliance details (app, version, developer, description, privacy
 * policy); a tap on a line is passed to the click listener, and closes the dialog.
 */
public class ComplianceDialog extends Dialog {

    public interface ClickListener {
        void onClick(View v);
    }

    private ClickListener clickListener;

    public ComplianceDialog(Context context, PrivacyInfoEntity info) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        addLine(content, info.getmAppName());
        addLine(content, info.getmAppVersion());
        addLine(content, info.getmAdCompany());
        addLine(content, info.getmDesc());
        addLine(content, info.getmPrivacyPolicy());
        setContentView(content);
    }

    private void addLine(LinearLayout content, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });
        content.addView(line);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
