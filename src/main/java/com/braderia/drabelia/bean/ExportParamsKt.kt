/*
 * Built-in high, middle and low ExportParams presets. In each x264Params string, vbv_maxrate
 * equals the maxRate argument and vbv_bufsize is twice that, for example 3800 and 7600.
 */
package com.braderia.drabelia.bean

/**
 * Only this preset sets crf=18, bframes=3 and threads=6.
 */
val DefaultHighQualityExportParams = ExportParams("veryfast", "cabac=1:mixed-refs=0:rc-lookahead=10:ref=1:subme=2:trellis=0:weightp=1:crf=18:qpmin=0:qpmax=69:merange=16:me=hex:scenecut=40:ipratio=1.4:qcomp=0.6:keyint=250:bframes=3:open-gop=0:vbv_maxrate=3800:vbv_bufsize=7600:threads=6:mbtree=1:analyse=i4x4,i8x8,p8x8,b8x8", 540, "aac_low", 192000L, 20000, 3800)

val DefaultMiddleQualityExportParams = ExportParams("veryfast", "crf=19:rc-lookahead=10:trellis=0:ref=1:subme=2:weightp=1:mixed-refs=0:keyint=90:vbv_maxrate=2000:vbv_bufsize=4000", 540, "aac_low", 192000L, 20000, 2000)

/**
 * Low is the only preset that lowers scaleSize, from 540 to 360.
 */
val DefaultLowQualityExportParams = ExportParams("veryfast", "crf=20:rc-lookahead=10:trellis=0:ref=1:subme=2:weightp=1:mixed-refs=0:keyint=90:vbv_maxrate=1500:vbv_bufsize=3000", 360, "aac_low", 192000L, 20000, 1500)
