package com.kwai.mv.settings.test;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;

import d.a.a.d.StringResources;
import d.a.a.d.XmlResources;
import d.a.a.d1.a.MvParams;
import d.a.a.h.i.TemplateApi;
import app.net.client.RxSchedulers;
import d.a.a.n2.TemplateSource;
import d.a.a.w1.UiUtils;
import d.a.a.z1.MvTemplate;
import d.a.a.z1.l.TemplateMaterial;
import d.a.o.MvRouter;
import d.a.r.FileUtils;
import d.b.a.GsonHolder;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TestSettingsActivity extends PreferenceActivity
    implements Preference.OnPreferenceChangeListener {

  /**
   * One entry of assets.json, read with Gson under the short keys shown. loadTemplateDir reads
   * only replaceable, width and height.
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
    addPreferencesFromResource(XmlResources.activity_test_preference);

    if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
        != PackageManager.PERMISSION_GRANTED) {
      androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
          1);
    }

    findPreference("query_template_id")
        .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
          @Override
          public boolean onPreferenceChange(Preference preference, Object o) {
            // Opens only the first template in the response. An empty result shows the
            // network-error toast and opens nothing.
            TemplateApi.getInstance().queryTemplate(TemplateSource.DEFAULT, String.valueOf(o))
                .observeOn(RxSchedulers.io)
                .subscribe(
                    listResponse -> {
                      if (UiUtils.isEmpty(listResponse.getData())) {
                        UiUtils.showToast(StringResources.network_error_remind);
                        return;
                      }

                      MvTemplate template = listResponse.getData().get(0);
                      MvRouter.instance.open(TestSettingsActivity.this, template,
                          new MvParams());
                    });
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
            // listFiles returns null when the path is missing or is not a directory, so null is
            // checked together with the empty case.
            File[] files = templatesDir.listFiles();

            if (!templatesDir.exists() || files == null || files.length == 0) {
              UiUtils.showToast("请将测试模板放到SD卡根目录mv_template_test内");
              return false;
            }

            final ArrayList<File> templateDirs = new ArrayList<>();
            for (File file : files) {
              if (file.isDirectory()) {
                templateDirs.add(file);
              }
            }

            // With no subfolders the root itself is loaded as the template. Otherwise the user
            // picks one folder from a list.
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
            // Reports the click as not handled, on both paths.
            return false;
          }
        });

    initPreferenceGroup(getPreferenceScreen());
  }

  public final void loadTemplateDir(File templateRoot) {
    try {
      File assetsFile = new File(templateRoot, "assets.json");
      if (!assetsFile.exists()) {
        UiUtils.showToast("模板目录里未找到assets.json");
        return;
      }

      MvTemplate template = new MvTemplate();
      template.templateId = -1L;
      template.name = "test";
      template.title = "test";
      // The template content is located through this absolute path, not through the placeholder id
      // and names above.
      template.path = templateRoot.getAbsolutePath();
      // A malformed file, or a null result from an empty one, fails here or at configs.size() and
      // ends in the catch toast.
      ArrayList<AssetConfig> configs = GsonHolder.gson.fromJson(
          FileUtils.readText(assetsFile),
          new com.google.gson.reflect.TypeToken<ArrayList<AssetConfig>>() {
          }.getType());

      List<TemplateMaterial> materials = new ArrayList<>();

      // Ids use the index in the full list, not the count of replaceable entries. For [fixed,
      // replaceable, replaceable] they are test_1 and test_2.
      for (int i = 0; i < configs.size(); ++i) {
        AssetConfig config = configs.get(i);
        if (!config.replaceable) {
          continue;
        }
        TemplateMaterial material = new TemplateMaterial();
        material.id = "test_" + i;
        material.height = config.height;
        material.width = config.width;
        materials.add(material);
      }
      template.setMaterials(materials);

      MvRouter.instance.open(this, template, new MvParams());
      Glide.get(getApplicationContext()).clearMemory();
      RxSchedulers.execute(() -> Glide.get(getApplicationContext()).clearDiskCache());
    } catch (Exception e) {
      e.printStackTrace();
      UiUtils.showToast("发生了一点错误\n" + e.getMessage());
    }
  }

  /**
   * Recurses into nested groups. Each ListPreference gets this activity as its listener and shows
   * its current entry as its summary.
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
      // Entry values must be the decimal index of their entry. "2" shows the third label, and a
      // non-numeric value throws.
      int selection = Integer.valueOf(value.toString());
      preference.setSummary(((ListPreference) preference).getEntries()[selection]);
    }
    return true;
  }

}
