/*
 * Binds each server map to the built-in two-line list item, with one map value on the first line
 * and the country name resolved through CountryHelper on the second. The ArrayAdapter's own view
 * reuse and text binding run first, and both lines are then overwritten from the row's map.
 */
package openvpnui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import locale.CountryHelper;

import protect.strings.core.text.cipher.runtime.StringDecoder;

/** The server list's rows: each server's name over its country's display name. */
public class ServerListAdapter extends ArrayAdapter<HashMap> {
    /**
     * The type argument is not used; rows is the list the adapter shows.
     */
    public ServerListAdapter(int type, Context context, ArrayList<HashMap> rows) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, rows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super reuses convertView and fills text1 with the map's toString; both lines are
        // overwritten below, so that text never shows.
        View row = super.getView(position, convertView, parent);
        // getItem returns a raw HashMap, so each value read below is cast to String and must be a
        // String or null.
        HashMap server = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText((String) server.get(StringDecoder.decode("ScKit-0660176874e4704d647a29b92fb67d5a", "ScKit-34ee4e3266deac2f")));
        ((TextView) row.findViewById(android.R.id.text2)).setText(CountryHelper.displayName((String) server.get(StringDecoder.decode("ScKit-d01e5918f2816c101ec9e83a26a3de45", "ScKit-34ee4e3266deac2f"))));
        return row;
    }
}
