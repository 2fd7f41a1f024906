package callback;

/**
 * SearchInputLayout reports the trimmed keyword on the IME search action, and "" when cleared.
 */
public interface OnSearchListener {

    void onSearch(String keyword);
}
