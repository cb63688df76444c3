/*
 * Drives a live bitrate line chart. Each addSample call appends one reading, widens the time axis
 * or raises the kbps axis when the reading would fall outside them, and then redraws. Points are
 * stored as fractions of the current axis ranges, so every axis change rescales the stored points
 * in place.
 */
package app.player.debuginfo;

import android.content.res.Resources;
import android.graphics.Color;

import app.chart.model.Axis;
import app.chart.model.AxisValue;
import app.chart.model.CurvedLineData;
import app.chart.model.PointValue;

import com.beiing.leafchart.LeafLineChart;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.R;

public class PlayerChartController {

  /**
   * Resources对象,图表资源取值使用
   */
  public final Resources resources;

  /**
   * 图表组件
   */
  public final LeafLineChart chart;

  /**
   * Kbps ceilings the y axis can step up to. The list must stay ascending, because the lookup
   * takes the first one at or above the reading.
   */
  public static final int[] bucketSizes = new int[] {256, 512, 1024, 2048, 5120, 10240, 20480};

  /**
   * 累计时长
   */
  public long elapsedMs;

  /**
   * x轴时间值 默认2秒
   */
  public float axisSeconds = 2;

  /**
   * 轮询的间隔 默认300ms
   */
  public long sampleIntervalMs = 300;

  /**
   * y轴值 默认100kbps
   */
  public int axisKbps = 100;

  /**
   * 码率列表
   */
  public List<PointValue> samples = new ArrayList<>();

  /**
   * 码率峰值
   */
  public int peakValue = 0;

  /**
   * 构造函数
   *
   * @param resources Resources对象
   * @param chart 图表组件
   */
  public PlayerChartController(Resources resources, LeafLineChart chart) {
    // Resources must be set before the axis builders run, since they read from it. axisSeconds and
    // axisKbps already hold their defaults because field initializers run first.
    this.resources = resources;
    this.chart = chart;

    chart.setAxisX(buildXAxis());
    chart.setAxisY(buildYAxis());
  }

  /**
   * 构建x轴
   *
   * @return x轴
   */
  public final Axis buildXAxis() {
    // Builds six labels from 0 to axisSeconds in fifths: with 2 seconds they read 0.0 to 2.0 in
    // steps of 0.4. Locale.US keeps a dot as the decimal separator.
    float interval = axisSeconds / 5;
    List<AxisValue> axisXValues = new ArrayList<>();
    for (int i = 0; i <= 5; i++) {
      AxisValue value = new AxisValue();
      value.label = String.format(Locale.US, "%3.1f秒", i * interval);
      axisXValues.add(value);
    }
    Axis axisX = new Axis(axisXValues);
    axisX.lineColor = resources.getColor(R.color.text_orange);
    axisX.textColor = resources.getColor(R.color.text_white);
    axisX.hasGridLines = false;
    return axisX;
  }

  /**
   * 构建y轴
   *
   * @return y轴
   */
  public final Axis buildYAxis() {
    List<AxisValue> axisYValues = new ArrayList<>();
    for (int i = 0; i <= 5; i++) {
      AxisValue value = new AxisValue();
      // Integer arithmetic: with 100 kbps the labels are 0, 20, 40, 60, 80 and 100.
      value.label = axisKbps * i / 5 + " kbps";
      axisYValues.add(value);
    }
    Axis axisY = new Axis(axisYValues);
    axisY.lineColor = resources.getColor(R.color.text_orange);
    axisY.textColor = resources.getColor(R.color.text_white);
    axisY.hasGridLines = false;
    axisY.hasLabels = true;
    return axisY;
  }

  /**
   * 添加轮询数据
   * @param bitRateKbps 当前码率 单位是kbps
   */
  public void addSample(int bitRateKbps) {
    // Grows the time axis when the next sample would pass its end. With 300 ms steps on a 2 s
    // axis, the seventh call sees 1800 + 300 > 2000. The axis then runs 2, 4, 8, 16, 26, 36 and
    // adds 30 each time after that.
    if (elapsedMs + sampleIntervalMs > axisSeconds * 1000) {
      float oldAxisSeconds = axisSeconds;

      if (axisSeconds < 15) {
        axisSeconds *= 2;
      } else if (axisSeconds < 30) {
        axisSeconds += 10;
      } else {
        axisSeconds += 30;
      }

      while (axisSeconds + 30 < (elapsedMs / 1000)) {
        axisSeconds += 30;
      }

      // 已有数据点按新的时间轴比例缩放
      for (PointValue pointValue : samples) {
        // Keeps each point at its time: 0.9 on a 2 s axis (1.8 s) becomes 0.45 on a 4 s axis.
        pointValue.x = pointValue.x * oldAxisSeconds / axisSeconds;
      }

      chart.setAxisX(buildXAxis());
    }

    if (peakValue < bitRateKbps) {
      peakValue = bitRateKbps;
    }

    // The y axis only ever rises. A reading of 700 on a 100 kbps axis picks 1024, and old heights
    // shrink by 100/1024. Readings above every bucket use 20480.
    if (axisKbps < bitRateKbps) {
      int newAxisKbps = 0;
      for (int defaultBucketSize : bucketSizes) {
        if (bitRateKbps <= defaultBucketSize) {
          newAxisKbps = defaultBucketSize;
          break;
        }
      }

      newAxisKbps = newAxisKbps == 0 ? bucketSizes[bucketSizes.length - 1] : newAxisKbps;

      if (axisKbps < newAxisKbps) {
        int oldAxisKbps = axisKbps;
        axisKbps = newAxisKbps;
        for (PointValue value : samples) {
          value.y = value.y * oldAxisKbps / axisKbps;
        }
        chart.setAxisY(buildYAxis());
      }
    }

    int sampleCount = samples.size();
    PointValue pointValue = new PointValue();
    // x is this sample's time over the axis length: the third sample (index 2) at 300 ms on a 2 s
    // axis gives 0.3.
    pointValue.x = 1f * sampleCount * sampleIntervalMs / 1000 * 1 / axisSeconds;
    pointValue.y = 1f * bitRateKbps / axisKbps;
    samples.add(pointValue);
    elapsedMs += sampleIntervalMs;

    CurvedLineData line = new CurvedLineData(samples);
    line.lineColor = Color.parseColor("#33B5E5");
    line.lineWidth = 1f;
    line.pointColor = Color.YELLOW;
    line.showPoints = true;
    line.pointStyle = 0;
    line.fillEnabled = true;
    line.fillColor = Color.parseColor("#33B5E5");
    line.hasLabels = true;
    line.labelColor = Color.parseColor("#33B5E5");
    List<CurvedLineData> lines = new ArrayList<>();
    lines.clear();
    lines.add(line);
    chart.setChartData(lines);
    chart.h();
  }

}
