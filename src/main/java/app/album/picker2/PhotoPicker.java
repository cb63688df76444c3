/*
 * Chooses random photo paths from the device's DCIM storage and pairs them with album items.
 * pickPaths scans DCIM once into two lists, the Camera folder and everything else. It draws camera
 * paths before the rest and records each path handed out in pickedPaths, so later calls avoid
 * repeats until too few unpicked paths remain and the record is cleared. pickItems fills the
 * requested count from face images (when enabled), then from a tag-chosen source, then from
 * pickPaths. It drops paths whose files no longer exist and pairs the survivors with the media by
 * index, all on one shared instance whose lists persist across calls.
 */
package app.album.picker2;

import app.util6.CommonUtils;
import a.a.a.face.scan.FaceImageConfig;
import a.a.a.face.scan.db.FaceImageRepositories;
import app.album.select2.AlbumItem;
import app.net.client.RxSchedulers;

import android.os.Environment;

import com.kwai.mv.album.media.face.db.image.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class PhotoPicker {
  /**
   * Created lazily by getInstance; every caller shares its scanned lists and its record of picked
   * paths.
   */
  public static PhotoPicker instance;
  /**
   * Folder names, compared in lower case, that scanImages does not enter; because "camera" is
   * listed, the DCIM-wide scan skips the Camera folder, so deviceImages and cameraImages hold
   * different files.
   */
  public static final String[] excludedFolders = {"screenshots", "tmp", "cache", "camera"};
  /**
   * Filled together with cameraImages the first time pickPaths finds both lists empty, and never
   * refreshed afterwards while either list holds anything.
   */
  public List<String> deviceImages = new LinkedList<>();
  public List<String> cameraImages = new LinkedList<>();
  /**
   * Paths already returned, insertion-ordered and without duplicates; pickPaths skips these and
   * clears the set when too few unpicked paths remain, and pickItems adds what tags 1, 3, 4 and 5
   * chose.
   */
  public Set<String> pickedPaths = new LinkedHashSet<>();
  public PhotoScanner recentSource = new PhotoScanner();
  /**
   * scanned turns true only after the background scan succeeds; scanning is set while it runs so
   * later calls start no second scan, and a failed scan leaves scanned false so the next pickPaths
   * call retries.
   */
  public boolean scanned = false;
  public volatile boolean scanning = false;

  public static PhotoPicker getInstance() {
    // The lock is taken only while no instance exists, and the second check stops two threads that
    // both saw null from each creating one.
    if (instance == null) {
      synchronized(PhotoPicker.class) {
        if (instance == null) {
          instance = new PhotoPicker();
        }
      }
    }

    return instance;
  }

  // Picks random photos, camera photos first, not repeating earlier picks until the pool runs out
  public final List<String> pickPaths(int count) {
    // Both lists empty means no scan has filled them yet; on a device with no matching images this
    // scan repeats on every call.
    if (this.cameraImages.isEmpty() && this.deviceImages.isEmpty()) {
      long start = System.currentTimeMillis();
      File dcimDir = this.getDcimDirectory();
      this.scanImages(new File(dcimDir, "Camera"), this.cameraImages);
      this.scanImages(this.getDcimDirectory(), this.deviceImages);
      String scanTimeLog = "end scan " + (System.currentTimeMillis() - start);
      String sizeLog = "find imgs size = " + this.deviceImages.size();
    }

    // Scan the camera photos once in the background
    if (!this.scanned && !this.scanning) {
      this.scanning = true;
      io.reactivex.Completable.fromAction(() -> {
        this.recentSource.scanCameraPhotos();
      }).subscribeOn(RxSchedulers.ioScheduler).subscribe(() -> {
        // Runs once scanCameraPhotos completes on the I/O scheduler; setting scanned here keeps
        // any later call from starting the scan again.
        this.scanning = false;
        this.scanned = true;
        this.recentSource.getBusiestDayPhotos(7);
      }, (throwable) -> {
        this.scanning = false;
        throwable.printStackTrace();
      });
    }

    List<String> resultPaths = new ArrayList();
    int totalAvailable = this.cameraImages.size();
    // When the unpicked camera plus device paths can't cover count, earlier picks are forgotten so
    // the whole pool is eligible again; e.g. 3 camera, 10 device, 11 picked, count 5 gives
    // 3+10-11=2 < 5, so the set is cleared.
    if (totalAvailable + this.deviceImages.size() - this.pickedPaths.size() < count) {
      this.pickedPaths.clear();
    }

    // Camera photos come first; removing pickedPaths leaves only unpicked ones, and pickCount
    // can't exceed them, e.g. count 5 with 3 unpicked camera paths takes all 3.
    List<String> candidates = new ArrayList(this.cameraImages);
    candidates.removeAll(this.pickedPaths);
    totalAvailable = candidates.size();
    int pickCount = Math.min(count, candidates.size());
    Set<String> tempSelected = new LinkedHashSet();

    // Random indices are drawn until pickCount distinct paths are gathered; the set absorbs
    // repeated draws.
    while(tempSelected.size() < pickCount) {
      String pickedPath = candidates.get(new Random().nextInt(totalAvailable));
      if (!this.pickedPaths.contains(pickedPath)) {
        tempSelected.add(pickedPath);
      }
    }

    this.pickedPaths.addAll(tempSelected);
    resultPaths.addAll(new ArrayList(tempSelected));
    // The shortfall is filled from device photos; e.g. count 5, 3 camera paths taken, 10 device
    // paths and nothing picked before: needed is 2, 10-3=7 exceeds 2 so no reset happens, and 2 of
    // the 10 device paths are drawn.
    if (resultPaths.size() < count) {
      int needed = count - resultPaths.size();
      CommonUtils.concatDiscard("pick size = ", needed);
      needed = Math.min(needed, this.deviceImages.size());
      CommonUtils.concatDiscard("pick size  fixed to ", needed);
      // The subtraction counts every picked path, camera ones included, against the device list;
      // at or below needed the whole record is cleared.
      if (this.deviceImages.size() - this.pickedPaths.size() <= needed) {
        this.pickedPaths.clear();
      }

      candidates = new ArrayList(this.deviceImages);
      candidates.removeAll(this.pickedPaths);
      totalAvailable = candidates.size();
      tempSelected = new LinkedHashSet();

      while(tempSelected.size() < needed) {
        String pickedPath = candidates.get(new Random().nextInt(totalAvailable));
        if (!this.pickedPaths.contains(pickedPath)) {
          tempSelected.add(pickedPath);
        }
      }

      this.pickedPaths.addAll(tempSelected);
      resultPaths.addAll(new ArrayList(tempSelected));
    }

    // Camera picks precede device picks, each group in draw order.
    return resultPaths;
  }

  /**
   * Returns the tag unchanged with one PickedItem per media item that received an existing photo,
   * paired in order; the list is shorter than medias when too few files survive.
   */
  public kotlin.Pair<Integer, List<PhotoPicker.PickedItem>> pickItems(List<AlbumItem> medias, int tag) throws Exception {
    List<String> paths = new ArrayList();
    int expectSize;
    // With face images enabled, up to medias.size() random paths from the face image store are
    // taken first; if they already fill the count, the tag source is skipped.
    if (FaceImageConfig.isFaceImageEnabled2()) {
      expectSize = medias.size();
      List<String> faceImages = new ArrayList();
      Iterator faceIterator = FaceImageRepositories.Companion.getAllImages().iterator();

      while(faceIterator.hasNext()) {
        ImageInfo image = (ImageInfo)faceIterator.next();
        faceImages.add(image.getPath());
      }

      paths.addAll(this.randomSubset(expectSize, faceImages));
    }

    // The tag chooses the source of the remaining photos
    if (paths.size() < medias.size()) {
      expectSize = medias.size() - paths.size();
      // Tags 1 and 3 sample from 7-day sources and 4 and 5 use 30 days, while 2, 0 and any other
      // value fall to pickPaths; cases 1, 3, 4 and 5 add every collected path, face ones included,
      // to pickedPaths so pickPaths avoids them later.
      switch(tag) {
        case 1:
          paths.addAll(this.randomSubset(expectSize, this.recentSource.getBusiestDayPhotos(7)));
          this.pickedPaths.addAll(paths);
          break;
        case 2:
        default:
          paths.addAll(this.pickPaths(expectSize));
          break;
        case 3:
          paths.addAll(this.randomSubset(expectSize, this.recentSource.getPhotosWithinDays(7)));
          this.pickedPaths.addAll(paths);
          break;
        case 4:
          // Tags 4 and 5 add every recent path without sampling; paths beyond the media count are
          // reduced to a random subset below.
          paths.addAll(this.recentSource.getBusiestDayPhotos(30));
          this.pickedPaths.addAll(paths);
          break;
        case 5:
          paths.addAll(this.recentSource.getPhotosWithinDays(30));
          this.pickedPaths.addAll(paths);
      }
    }

    // Tops up from pickPaths when the tag source came up short; tag 0 is left out here, though it
    // already reached pickPaths through the default case.
    if (paths.size() < medias.size() && tag != 0) {
      paths.addAll(this.pickPaths(medias.size() - paths.size()));
    }

    // Removing through the iterator avoids a ConcurrentModificationException; files deleted since
    // they were scanned or indexed are dropped, which can leave fewer paths than media.
    Iterator pathIterator = paths.iterator();

    while(pathIterator.hasNext()) {
      String path = (String)pathIterator.next();
      if (!CommonUtils.fileExists(path)) {
        pathIterator.remove();
      }
    }

    // E.g. 4 media and 9 surviving recent paths from tag 4 leave 4 paths chosen at random.
    if (paths.size() > medias.size()) {
      paths = this.randomSubset(medias.size(), paths);
    }

    List<PhotoPicker.PickedItem> pickedItems = new ArrayList();

    // expectSize is reused as the index; stopping at the shorter list pairs path i with media i
    // and leaves any later media unpaired.
    for(expectSize = 0; expectSize < paths.size() && expectSize < medias.size(); ++expectSize) {
      PhotoPicker.PickedItem item = new PhotoPicker.PickedItem();
      item.imagePath = paths.get(expectSize);
      item.media = medias.get(expectSize);
      pickedItems.add(item);
    }

    return new kotlin.Pair<>(tag, pickedItems);
  }

  public final File getDcimDirectory() {
    // The directory may not exist; scanImages then adds nothing.
    return Environment.getExternalStoragePublicDirectory("DCIM");
  }

  // Collects image files recursively, skipping hidden entries and excluded folders
  public final void scanImages(File dir, List<String> imagePaths) {
    // listFiles gives null when dir is not a readable directory, e.g. a missing Camera folder, so
    // that branch of the scan adds nothing.
    File[] files = dir.listFiles();
    if (files == null) {
      return;
    }
    int fileCount = files.length;

    for(int index = 0; index < fileCount; ++index) {
      File file = files[index];
      if (file.isFile() && !file.isHidden()) {
        String fileName = file.getName();
        // Extensions match case-insensitively, so IMG.JPG counts; other files are ignored.
        if (fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".jpeg") || fileName.toLowerCase().endsWith(".png") || fileName.toLowerCase().endsWith(".webp")) {
          imagePaths.add(file.getAbsolutePath());
        }
      } else if (!file.isHidden() && !Arrays.asList(excludedFolders).contains(file.getName().toLowerCase())) {
        this.scanImages(file, imagePaths);
      }
    }
  }

  /**
   * Returns up to count distinct elements of pool in random order; count is clamped to the pool
   * size, so an empty pool or count 0 returns an empty list without calling nextInt, and count 5
   * with a 3-element pool returns all 3 shuffled.
   */
  public final List<String> randomSubset(int count, List<String> pool) {
    count = Math.min(count, pool.size());
    Set<String> tmp = new LinkedHashSet();
    Random random = new Random();

    while(tmp.size() < count) {
      int index = random.nextInt(pool.size());
      tmp.add(pool.get(index));
    }

    return new ArrayList(tmp);
  }

  /**
   * Pairs one album item with the photo path chosen for it.
   */
  public class PickedItem {
    public String imagePath;
    public AlbumItem media;
  }
}
