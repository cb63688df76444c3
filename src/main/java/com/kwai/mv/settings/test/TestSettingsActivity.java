/*
 * Debug settings screen for trying video templates. It loads preferences from XML, asks for
 * external storage write permission and wires two entry points: one fetches a template by id from
 * the server, and the other builds a template from a folder on external storage, counting the
 * replaceable assets listed in its assets.json. Both end in BrileDexHelper.startMakeWithParams
 * with a fresh EditContext. List preferences anywhere in the screen show their current entry as
 * summary and refresh it when changed.
 */
package com.kwai.mv.settings.test;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;

import app.R;
import app.StringResources;
import com.kwai.mv.export.log.EditContext;
import app.mv.api2.ApiServices;
import app.net.client.RxSchedulers;
import app.mv.template.MvConfig;
import app.ad.AdPlacement;
import app.ad.manager.AdConfig2;
import app.util6.CommonUtils;
import app.profile.album.MiscUtils;
import app.model2.MvTemplate;
import app.factory.BrileDexHelper;
import app.util.FileUtils2;
import app.GsonHolder;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TestSettingsActivity extends PreferenceActivity
    implements Preference.OnPreferenceChangeListener {

  /**
   * Gson model for one entry of a template's assets.json, mapped through short keys such as "w",
   * "h" and "u"; loadTemplateDir reads only replaceable.
   */
  public static class AssetConfig {

    public static class ExtraRequirement {   // NOT USE
      @com.google.gson.annotations.SerializedName("requireFace")
      public boolean faceRequired;
      @com.google.gson.annotations.SerializedName("requireClipBody")
      public boolean clipBodyRequired;
    }

    @com.google.gson.annotations.SerializedName("e")
    public int index;
    @com.google.gson.annotations.SerializedName("w")
    public int width;
    @com.google.gson.annotations.SerializedName("h")
    public int height;
    @com.google.gson.annotations.SerializedName("id")
    public String templateId;
    @com.google.gson.annotations.SerializedName("isSeq")
    public boolean sequential;
    @com.google.gson.annotations.SerializedName("u")
    public String url;
    @com.google.gson.annotations.SerializedName("p")
    public String path;
    @com.google.gson.annotations.SerializedName("replaceable") public boolean replaceable;
    @com.google.gson.annotations.SerializedName("extraRequirement")
    public ExtraRequirement requirement;
    @com.google.gson.annotations.SerializedName("visibleTime")
    public List<Double> visibleTimes;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.activity_test_preference);

    if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
        != PackageManager.PERMISSION_GRANTED) {
      // The permission request runs asynchronously; the setup below continues without waiting for
      // the user's answer.
      androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
          1);
    }

    findPreference("query_template_id")
        .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
          @Override
          public boolean onPreferenceChange(Preference preference, Object o) {
            // The entered preference value is sent as the template id, with the ad flag telling
            // the query whether the reward placement is disabled; results are observed on the main
            // scheduler so the toasts and the activity launch run there.
            ApiServices.getMasterApiService2().queryTemplate(MvConfig.INSTANCE.getCode(), String.valueOf(o),
                    AdConfig2.INSTANCE.isAdDisabled(AdPlacement.REWARD_HOME_START_MAKING))
                .observeOn(RxSchedulers.MAIN)
                .subscribe(
                    listResponse -> {
                      // An empty or missing list is treated like a thrown error and shows the same
                      // network error toast.
                      if (CommonUtils.isEmpty(listResponse.getData())) {
                        MiscUtils.showResToast(StringResources.network_error_remind);
                        return;
                      }

                      // Only the first returned template is used.
                      MvTemplate template = listResponse.getData().get(0);
                      BrileDexHelper.startMakeWithParams(TestSettingsActivity.this, template,
                          new EditContext());
                    },
                    throwable -> MiscUtils.showResToast(StringResources.network_error_remind));
            // Returning true lets the preference store the entered id.
            return true;
          }
        });

    findPreference("use_local_mv_template")
        .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
          @Override
          public boolean onPreferenceClick(Preference preference) {
            File sdcard = Environment.getExternalStorageDirectory();
            final File templatesDir = new File(sdcard, "mv_template_test");
            // listFiles returns null when the folder is missing or is not a directory, so the null
            // check below covers those cases along with the exists test.
            File[] files = templatesDir.listFiles();

            if (!templatesDir.exists() || files == null || files.length == 0) {
              MiscUtils.showToast("请将测试模板放到SD卡根目录mv_template_test内");
              return false;
            }

            final ArrayList<File> templateDirs = new ArrayList<>();
            for (File file : files) {
              if (file.isDirectory()) {
                templateDirs.add(file);
              }
            }

            // With no subfolders the folder itself is taken as one template; otherwise each
            // subfolder is offered by name, and the tapped index maps back into templateDirs
            // because names was filled in the same order.
            if (templateDirs.isEmpty()) {
              loadTemplateDir(templatesDir);  // default location is the root
            } else {
              AlertDialog.Builder builder = new AlertDialog.Builder(TestSettingsActivity.this);
              builder.setTitle("请选择模板文件夹");

              String[] names = new String[templateDirs.size()];
              for (int i = 0; i < templateDirs.size(); ++i) {
                names[i] = templateDirs.get(i).getName();
              }

              builder.setItems(names,
                  (dialog, which) -> {
                    dialog.dismiss();
                    loadTemplateDir(templateDirs.get(which));
                  });
              builder.create().show();
            }
            // Both exits of this listener return false, so the click is not reported as consumed.
            return false;
          }
        });

    initPreferenceGroup(getPreferenceScreen());
  }

  /**
   * Needs assets.json directly inside templateRoot; any exception, including malformed JSON or an
   * empty file that Gson turns into a null list, ends in a toast carrying the exception message.
   */
  public final void loadTemplateDir(File templateRoot) {
    try {
      File assetsFile = new File(templateRoot, "assets.json");
      if (!assetsFile.exists()) {
        MiscUtils.showToast("模板目录里未找到assets.json");
        return;
      }

      MvTemplate template = new MvTemplate();
      template.id = -1L;
      template.name = "test";
      template.desc = "test";
      // The template content is located through this absolute path (its package location), not
      // through the placeholder id and names above.
      template.resUrl = templateRoot.getAbsolutePath();
      ArrayList<AssetConfig> configs = GsonHolder.gson.fromJson(
          FileUtils2.readText(assetsFile),
          new com.google.gson.reflect.TypeToken<ArrayList<AssetConfig>>() {
          }.getType());

      // Only replaceable entries are materials the user fills. For [fixed, replaceable,
      // replaceable] the template takes 2.
      int materials = 0;
      for (int i = 0; i < configs.size(); ++i) {
        AssetConfig config = configs.get(i);
        if (!config.replaceable) {
          continue;
        }
        materials++;
      }
      template.materialCount = materials;

      BrileDexHelper.startMakeWithParams(this, template, new EditContext());
      // Glide requires clearMemory on the main thread and clearDiskCache off it, which is why the
      // disk clear goes through RxSchedulers.execute.
      Glide.get(getApplicationContext()).clearMemory();
      RxSchedulers.execute(() -> Glide.get(getApplicationContext()).clearDiskCache());
    } catch (Exception e) {
      e.printStackTrace();
      MiscUtils.showToast("发生了一点错误\n" + e.getMessage());
    }
  }

  /**
   * Walks the preference tree depth-first: nested groups recurse, each ListPreference gets this
   * activity as change listener and its current entry as summary, and other preference types are
   * left alone.
   */
  public final void initPreferenceGroup(PreferenceGroup preferenceGroup) {
    for (int i = 0, count = preferenceGroup.getPreferenceCount(); i < count; i++) {
      Preference preference = preferenceGroup.getPreference(i);
      if (preference instanceof PreferenceGroup) {
        initPreferenceGroup((PreferenceGroup) preference);
        continue;
      }

      if (preference instanceof ListPreference) {
        preference.setOnPreferenceChangeListener(this);
        preference.setSummary(((ListPreference) preference).getEntry());
      }
    }
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object value) {
    if (preference instanceof ListPreference) {
      // The new value is parsed as an integer and used as a position in entries, so list values
      // must be "0", "1" and so on in entry order; a value of "2" sets the summary to entries[2],
      // and a non-numeric value throws NumberFormatException.
      int selection = Integer.valueOf(value.toString());
      preference.setSummary(((ListPreference) preference).getEntries()[selection]);
    }
    return true;
  }

}
