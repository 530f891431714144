package predictor.disk.view.observableScrollable;

/**
 * Told of every scroll of an ObservableScrollView.
 */
public interface OnScrollChangedCallback {
    void onScroll(int x, int y);
}
