// Stand-in for the BadgeView library (not served): only what the app calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.view.View;

// The app configures badges but never binds them to a target, so nothing is drawn.
public class QBadgeView extends View {
    public QBadgeView(Context context) {
        super(context);
    }

    public QBadgeView setBadgeGravity(int gravity) {
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        return this;
    }

    public QBadgeView setBadgeTextColor(int color) {
        return this;
    }

    public QBadgeView setGravityOffset(float offset, boolean isDpValue) {
        return this;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        return this;
    }

    public void hide(boolean animate) {
        setVisibility(GONE);
    }
}
