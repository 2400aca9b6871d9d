package androidx.recyclerview.widget;

/**
 * RecyclerView.exceptionLabel() is package-private, so app.util.TextHelper reaches it through
 * this class in RecyclerView's own package.
 */
public class RecyclerViewLabel {

    public static String exceptionLabel(RecyclerView recyclerView) {
        return recyclerView.exceptionLabel();
    }
}
