/*
 * Full-screen share popup with two WeChat targets and a cancel control. The constructor inflates
 * sns_share_popup_window and wires its clicks. Each share row calls the matching SNSShareListener
 * method, if a listener was given, and then closes the popup; cancel only closes it.
 * showAtLocation first lays a translucent grey view over the activity's content, and dismiss
 * removes it before closing the popup, so showAtLocation must run before dismiss.
 */
package com.pridera.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pridera.R;

public class SNSSharePopupWindow extends PopupWindow {
    /**
     * Callbacks for the two share rows. The popup closes itself after each one, so implementations
     * need not call dismiss.
     */
    public interface SNSShareListener {
        public void clickOnWechatSessionShare();

        public void clickOnWechatTimelineShare();
    }

    private Activity context;
    private View translucenceView;

    public SNSSharePopupWindow(Activity context, final SNSShareListener snsShareListener) {
        super(context);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View parentView = inflater.inflate(R.layout.sns_share_popup_window, null);

        setContentView(parentView);

        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // A focusable PopupWindow with a background drawable handles the back key itself, and that
        // closes it through the overridden dismiss below.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopUpWindowAnimation);
        // fully transparent background
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // tapping the empty area outside the share panel dismisses the popup
        parentView.findViewById(R.id.empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        parentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The listener is null-checked, so the popup can be built without one. The share callback
        // runs before the popup closes.
        parentView.findViewById(R.id.ll_share_to_weixin_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != snsShareListener) {
                    snsShareListener.clickOnWechatSessionShare();
                }

                dismiss();
            }
        });
        parentView.findViewById(R.id.ll_share_to_weixin_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != snsShareListener) {
                    snsShareListener.clickOnWechatTimelineShare();
                }

                dismiss();
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A new overlay view is added on every show, as each share makes a new popup. dismiss
        // removes it again.
        translucenceView = new View(context);
        // The first two hex digits are the alpha, giving a partly transparent grey.
        translucenceView.setBackgroundColor(Color.parseColor("#44666666"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added to the activity's own content, under the popup's window, so it dims the screen
        // behind the share panel.
        context.addContentView(translucenceView, params);

        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // translucenceView is null until showAtLocation has run. This method relies on that call
        // having come first. A second dismiss finds it already removed.
        ViewGroup content = (ViewGroup) translucenceView.getParent();
        if (content != null) {
            content.removeView(translucenceView);
        }
        // The overlay is removed before super.dismiss so the screen is not left dimmed after the
        // popup closes.
        super.dismiss();
    }
}
