package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Language names for the upload screen's spinner; the selected position indexes the same list.
 */
public class LanguageSpinnerAdapter extends CategorySpinnerAdapter {

    public LanguageSpinnerAdapter(Context context, List<CategoryResponse.Language> languages) {
        super(context, languages);
    }
}
