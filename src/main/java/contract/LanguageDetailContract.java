package contract;

/**
 * View of LanguageDetailPresenter: the language pair being edited.
 */
public interface LanguageDetailContract extends FragmentHost {
}
