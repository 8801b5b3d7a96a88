package app.playlist.view;

public final class DownloadStateMapping {
    // Case index for each DownloadStateView.State, looked up by ordinal.
    public static final int[] STATE_CASES = new int[DownloadStateView.State.values().length];

    static {
        // Case numbers start at 1; a state not assigned here keeps 0.
        STATE_CASES[DownloadStateView.State.NONE.ordinal()] = 1;
        STATE_CASES[DownloadStateView.State.DOWNLOADING.ordinal()] = 2;
        STATE_CASES[DownloadStateView.State.FINISH.ordinal()] = 3;
    }
}
