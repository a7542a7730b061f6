package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/** A context whose resources use the app's chosen language. */
public final class LocaleContextWrapper extends ContextWrapper {
    private LocaleContextWrapper(Context base) {
        super(base);
    }

    /**
     * Wraps context in the language saved in stblanguagepref/language (a code such as "de");
     * with none saved, the device's language stays.
     */
    public static Context wrap(Context context) {
        String language = context.getSharedPreferences("stblanguagepref", Context.MODE_PRIVATE).getString("language", "");
        if (language.isEmpty()) return context;
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return new LocaleContextWrapper(context.createConfigurationContext(configuration));
    }
}
