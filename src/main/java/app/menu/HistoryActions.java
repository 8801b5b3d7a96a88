package app.menu;

/**
 * Receiver of the history screen's menu: clear the history or download every entry.
 */
public interface HistoryActions {
  void clear();

  void downloadAll();
}
