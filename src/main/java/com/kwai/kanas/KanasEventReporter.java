/*
 * Translates each middleware logging call into the matching Kanas event object and hands it to the
 * singleton returned by Kanas.get(). Every method reads the public fields of the concrete log
 * object, copies its four common parameters (sdkName, subBiz, needEncrypt, realtime) into a new
 * CommonParams, and assembles the event with its builder. Fields that name protobuf constants
 * arrive as strings and are turned into ints by readStaticInt, with a fixed fallback chosen per
 * call. No state is kept between calls, so the methods can be called in any order.
 */
package com.kwai.kanas;

import azeroth.sdk.middleware.core.logger.CustomProtoLog;
import azeroth.sdk.middleware.core.logger.CustomProtoLogImpl;
import azeroth.sdk.middleware.core.logger.CustomStatLog;
import azeroth.sdk.middleware.core.logger.CustomStatLogImpl;
import azeroth.sdk.middleware.core.logger.ElementShowLog;
import azeroth.sdk.middleware.core.logger.ElementShowLogImpl;
import azeroth.sdk.middleware.core.logger.EventLogger;
import azeroth.sdk.middleware.core.logger.ExceptionLog;
import azeroth.sdk.middleware.core.logger.ExceptionLogImpl;
import azeroth.sdk.middleware.core.logger.PageShowLog;
import azeroth.sdk.middleware.core.logger.PageShowLogImpl;
import azeroth.sdk.middleware.core.logger.TaskLog;
import azeroth.sdk.middleware.core.logger.TaskLogImpl;
import azeroth.sdk.middleware.core.utils.ReflectUtils;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.CustomProtoEvent;
import com.kwai.kanas.interfaces.CustomStatEvent;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.ExceptionEvent;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Task;

/**
 * Adapts middleware EventLogger calls into Kanas builders. Each method casts its argument to the
 * matching Impl class. Any other implementation throws ClassCastException here.
 */
public class KanasEventReporter implements EventLogger {

  /**
   * Looks up the static field of clazz whose name is the given string and returns its value as an
   * int. Any exception is caught and replaced by defaultValue, so an unknown name or a value of
   * the wrong type never escapes. Example: an exception type string that matches no constant on
   * ClientStat.ExceptionEvent.Type makes addExceptionEvent send 2.
   */
  private int readStaticInt(Class<?> clazz, String field, int defaultValue) {
    try {
      // The (int) cast on the Object result unboxes through Integer. A non-Integer value throws
      // ClassCastException and a null value throws NullPointerException, and the catch below
      // handles both.
      return (int) ReflectUtils.readStaticField(clazz, field);
    } catch (Exception e) {
      return defaultValue;
    }
  }

  @Override
  public void addCustomProtoEvent(CustomProtoLog event) {
    // type and payload are passed through unchanged. A null event gets past the cast but fails
    // with NullPointerException on the first field read; this is not caught.
    Kanas.get().addCustomProtoEvent(CustomProtoEvent.builder()
            .type(((CustomProtoLogImpl) event).type)
            .payload(((CustomProtoLogImpl) event).payload)
            .commonParams(
                    CommonParams.builder()
                            .sdkName(((CustomProtoLogImpl) event).commonParams.sdkName)
                            .subBiz(((CustomProtoLogImpl) event).commonParams.subBiz)
                            .needEncrypt(((CustomProtoLogImpl) event).commonParams.needEncrypt)
                            .realtime(((CustomProtoLogImpl) event).commonParams.realtime)
                            .build())
            .build());
  }

  @Override
  public void addCustomStatEvent(CustomStatLog event) {
    // key and value are copied as they are, with no name lookup.
    Kanas.get().addCustomStatEvent(
            CustomStatEvent.builder()
                    .key(((CustomStatLogImpl) event).key)
                    .value(((CustomStatLogImpl) event).value)
                    .commonParams(
                            CommonParams.builder()
                                    .sdkName(((CustomStatLogImpl) event).commonParams.sdkName)
                                    .subBiz(((CustomStatLogImpl) event).commonParams.subBiz)
                                    .needEncrypt(((CustomStatLogImpl) event).commonParams.needEncrypt)
                                    .realtime(((CustomStatLogImpl) event).commonParams.realtime)
                                    .build())
                    .build());
  }

  @Override
  public void addElementShowEvent(ElementShowLog event) {
    // action, params and details are copied straight across. Unlike the task and page paths, this
    // one has no readStaticInt conversion.
    Kanas.get().addElementShowEvent(Element.builder()
            .action(((ElementShowLogImpl) event).action)
            .params(((ElementShowLogImpl) event).params)
            .details(((ElementShowLogImpl) event).details)
            .commonParams(
                    CommonParams.builder()
                            .sdkName(((ElementShowLogImpl) event).commonParams.sdkName)
                            .subBiz(((ElementShowLogImpl) event).commonParams.subBiz)
                            .needEncrypt(((ElementShowLogImpl) event).commonParams.needEncrypt)
                            .realtime(((ElementShowLogImpl) event).commonParams.realtime)
                            .build())
            .build());
  }

  @Override
  public void addExceptionEvent(ExceptionLog event) {
    // Only the type goes through readStaticInt, using ClientStat.ExceptionEvent.Type with fallback
    // 2. The message is copied unchanged.
    Kanas.get().addExceptionEvent(
            ExceptionEvent.builder()
                    .message(((ExceptionLogImpl) event).message)
                    .type(readStaticInt(ClientStat.ExceptionEvent.Type.class, ((ExceptionLogImpl) event).type, 2))
                    .commonParams(
                            CommonParams.builder()
                                    .sdkName(((ExceptionLogImpl) event).commonParams.sdkName)
                                    .subBiz(((ExceptionLogImpl) event).commonParams.subBiz)
                                    .needEncrypt(((ExceptionLogImpl) event).commonParams.needEncrypt)
                                    .realtime(((ExceptionLogImpl) event).commonParams.realtime)
                                    .build())
                    .build()
    );
  }

  @Override
  public void addTaskEvent(TaskLog event) {
    // Four fields are resolved by name. Their classes and fallbacks are: TaskEvent.Type gives 1,
    // Status gives 0, OperationType gives 1 and OperationDirection gives 0. sessionId comes from
    // the log object, not from the lifecycle session.
    Kanas.get().addTaskEvent(
            Task.builder()
                    .action(((TaskLogImpl) event).action)
                    .params(((TaskLogImpl) event).params)
                    .details(((TaskLogImpl) event).details)
                    .type(readStaticInt(ClientEvent.TaskEvent.Type.class, ((TaskLogImpl) event).type, 1))
                    .status(readStaticInt(ClientEvent.TaskEvent.Status.class, ((TaskLogImpl) event).status, 0))
                    .operationType(readStaticInt(ClientEvent.TaskEvent.OperationType.class, ((TaskLogImpl) event).operationType, 1))
                    .operationDirection(
                            readStaticInt(
                                    ClientEvent.TaskEvent.OperationDirection.class,
                                    ((TaskLogImpl) event).operationDirection,
                                    0))
                    .sessionId(((TaskLogImpl) event).sessionId)
                    .commonParams(
                            CommonParams.builder()
                                    .sdkName(((TaskLogImpl) event).commonParams.sdkName)
                                    .subBiz(((TaskLogImpl) event).commonParams.subBiz)
                                    .needEncrypt(((TaskLogImpl) event).commonParams.needEncrypt)
                                    .realtime(((TaskLogImpl) event).commonParams.realtime)
                                    .build())
                    .build());
  }

  @Override
  public void setCurrentPage(PageShowLog page) {
    // Replaces the current page instead of adding an event. status, actionType and pageType each
    // fall back to 1 when their names are not found on ShowEvent.Status, ShowEvent.ActionType and
    // UrlPackage.PageType. createDuration is copied unchanged.
    Kanas.get().setCurrentPage(
            Page.builder()
                    .name(((PageShowLogImpl) page).name)
                    .identity(((PageShowLogImpl) page).identity)
                    .params(((PageShowLogImpl) page).params)
                    .details(((PageShowLogImpl) page).details)
                    .createDuration(((PageShowLogImpl) page).createDuration)
                    .status(readStaticInt(ClientEvent.ShowEvent.Status.class, ((PageShowLogImpl) page).status, 1))
                    .actionType(readStaticInt(ClientEvent.ShowEvent.ActionType.class, ((PageShowLogImpl) page).actionType, 1))
                    .pageType(readStaticInt(ClientEvent.UrlPackage.PageType.class, ((PageShowLogImpl) page).pageType, 1))
                    .commonParams(
                            CommonParams.builder()
                                    .sdkName(((PageShowLogImpl) page).commonParams.sdkName)
                                    .subBiz(((PageShowLogImpl) page).commonParams.subBiz)
                                    .needEncrypt(((PageShowLogImpl) page).commonParams.needEncrypt)
                                    .realtime(((PageShowLogImpl) page).commonParams.realtime)
                                    .build())
                    .build());
  }
}
