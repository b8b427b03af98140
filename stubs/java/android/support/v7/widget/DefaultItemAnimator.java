// Stand-in for the Android Support Library's DefaultItemAnimator (not served by any registry here): the app only passes one to setItemAnimator.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
    public DefaultItemAnimator() {
    }
}
