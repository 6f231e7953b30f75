/*
 * Persists the switch's checked state in the activity's preferences as a string: a fixed marker
 * when on, empty when off, written with apply so the disk write happens in the background.
 */
package switches;

import android.widget.CompoundButton;

import com.brilania.tmdb.OpenVPNActivity;

import protect.strings.core.text.cipher.runtime.StringDecoder;

/** Saves the switch's state under the key that OpenVPNActivity.onCreate restores. */
public class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final OpenVPNActivity activity;

    public SwitchChangeListener(OpenVPNActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Off is stored as an empty string, not by removing the key, so the key exists after the
        // first toggle.
        activity.prefs.edit().putString(StringDecoder.decode("ScKit-4b4774527c2149362d3bc12e8fa29691", "ScKit-dbcb51bdb6800238"),
                checked ? StringDecoder.decode("ScKit-7753c4110f780f271f0e427626dd649a", "ScKit-dbcb51bdb6800238") : "").apply();
    }
}
