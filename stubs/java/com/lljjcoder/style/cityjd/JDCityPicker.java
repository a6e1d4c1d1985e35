// Stand-in for the city picker JDCityPicker (com.lljjcoder.style.cityjd): three successive lists, province, city,
// district, read from /com/lljjcoder/citys.json on the class path; the choice goes to the OnCityItemClickListener.
package com.lljjcoder.style.cityjd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JDCityPicker {
    private Context context;
    private JDCityConfig config;
    private OnCityItemClickListener listener;
    private JSONArray provinces;

    public void init(Context context) {
        this.context = context;
        try (InputStream in = JDCityPicker.class.getResourceAsStream("/com/lljjcoder/citys.json")) {
            if (in == null) {
                throw new IOException("not on the class path");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            provinces = new JSONObject(bytes.toString("UTF-8")).getJSONArray("provinces");
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("city data /com/lljjcoder/citys.json not readable", e);
        }
    }

    /**
     * The config is stored but never read, so the picker always offers province, city and
     * district; the library's picker uses its show type to choose the levels.
     */
    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each level opens its own list dialog in turn, where the library shows all three levels as
     * tabs in one bottom popup.
     */
    public void showCityPicker() {
        choose("选择省份", provinces, new Chosen() {
            @Override
            public void chosen(final JSONObject province) {
                choose("选择城市", province.optJSONArray("city"), new Chosen() {
                    @Override
                    public void chosen(final JSONObject city) {
                        choose("选择区县", city.optJSONArray("district"), new Chosen() {
                            @Override
                            public void chosen(JSONObject district) {
                                listener.onSelected(new ProvinceBean(province.optString("name")),
                                        new CityBean(city.optString("name")),
                                        new DistrictBean(district.optString("name")));
                            }
                        });
                    }
                });
            }
        });
    }

    private interface Chosen {
        void chosen(JSONObject item);
    }

    private void choose(String title, final JSONArray items, final Chosen next) {
        String[] names = new String[items.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.optJSONObject(i).optString("name");
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        next.chosen(items.optJSONObject(which));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
