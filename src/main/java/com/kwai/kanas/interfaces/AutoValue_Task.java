/*
 * Holds one task as nine immutable values and builds it through a mutable Builder. The Builder
 * keeps the four int properties boxed so it can tell an unset value from zero. buildTask checks
 * the required properties, lists every missing name in one exception, and otherwise unboxes them
 * into a new AutoValue_Task; toBuilder seeds a fresh Builder from a built task for a changed copy.
 * sessionId, params and details are optional and may stay null. Equality and hashing cover all
 * nine values through the Task accessors.
 */
package com.kwai.kanas.interfaces;

/**
 * The value class behind Task.builder(): immutable properties, equals and hashCode over all of
 * them, and a Builder that requires an action, the type, status and operation fields and common params.
 */
final class AutoValue_Task extends Task {

  private final String sessionId;
  private final String action;
  private final String params;
  private final String details;
  /**
   * Plain ints are enough here because buildTask refuses to construct a task while any of these
   * four is unset.
   */
  private final int type;
  private final int status;
  private final int operationType;
  private final int operationDirection;
  private final CommonParams commonParams;

  private AutoValue_Task(String sessionId, String action, String params, String details, int type, int status, int operationType, int operationDirection, CommonParams commonParams) {
    this.sessionId = sessionId;
    this.action = action;
    this.params = params;
    this.details = details;
    this.type = type;
    this.status = status;
    this.operationType = operationType;
    this.operationDirection = operationDirection;
    this.commonParams = commonParams;
  }

  @Override
  public String sessionId() {
    return sessionId;
  }

  @Override
  public String action() {
    return action;
  }

  @Override
  public String params() {
    return params;
  }

  @Override
  public String details() {
    return details;
  }

  @Override
  public int type() {
    return type;
  }

  @Override
  public int status() {
    return status;
  }

  @Override
  public int operationType() {
    return operationType;
  }

  @Override
  public int operationDirection() {
    return operationDirection;
  }

  @Override
  public CommonParams commonParams() {
    return commonParams;
  }

  @Override
  public String toString() {
    return "Task{"
        + "sessionId=" + sessionId
        + ", action=" + action
        + ", params=" + params
        + ", details=" + details
        + ", type=" + type
        + ", status=" + status
        + ", operationType=" + operationType
        + ", operationDirection=" + operationDirection
        + ", commonParams=" + commonParams
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Tests against Task rather than this class, so a task equals any other Task implementation
    // whose accessors return the same nine values.
    if (!(o instanceof Task)) {
      return false;
    }
    Task that = (Task) o;
    // The int properties also go through Objects.equals, which boxes both sides; for ints this
    // gives the same result as ==.
    return java.util.Objects.equals(sessionId, that.sessionId())
        && java.util.Objects.equals(action, that.action())
        && java.util.Objects.equals(params, that.params())
        && java.util.Objects.equals(details, that.details())
        && java.util.Objects.equals(type, that.type())
        && java.util.Objects.equals(status, that.status())
        && java.util.Objects.equals(operationType, that.operationType())
        && java.util.Objects.equals(operationDirection, that.operationDirection())
        && java.util.Objects.equals(commonParams, that.commonParams());
  }

  @Override
  public int hashCode() {
    // Hashes the same nine values that equals compares, with the ints boxed, so equal tasks always
    // hash alike.
    return java.util.Objects.hash(sessionId, action, params, details, type, status, operationType, operationDirection, commonParams);
  }

  @Override
  public Task.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends Task.Builder {

    private String sessionId;
    private String action;
    private String params;
    private String details;
    /**
     * These four are boxed so that null means not yet set; a plain int would default to 0 and let
     * a missing type slip past the check in buildTask.
     */
    private Integer type;
    private Integer status;
    private Integer operationType;
    private Integer operationDirection;
    private CommonParams commonParams;

    Builder() {
    }

    /**
     * Copies all nine values, with the ints boxed on assignment, so a builder made from a built
     * task passes the required-property check straight away.
     */
    private Builder(Task source) {
      this.sessionId = source.sessionId();
      this.action = source.action();
      this.params = source.params();
      this.details = source.details();
      this.type = source.type();
      this.status = source.status();
      this.operationType = source.operationType();
      this.operationDirection = source.operationDirection();
      this.commonParams = source.commonParams();
    }

    @Override
    public Task.Builder sessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    @Override
    public Task.Builder action(String action) {
      this.action = action;
      return this;
    }

    @Override
    public Task.Builder params(String params) {
      this.params = params;
      return this;
    }

    @Override
    public Task.Builder details(String details) {
      this.details = details;
      return this;
    }

    @Override
    public Task.Builder type(int type) {
      this.type = type;
      return this;
    }

    @Override
    public Task.Builder status(int status) {
      this.status = status;
      return this;
    }

    @Override
    public Task.Builder operationType(int operationType) {
      this.operationType = operationType;
      return this;
    }

    @Override
    public Task.Builder operationDirection(int operationDirection) {
      this.operationDirection = operationDirection;
      return this;
    }

    @Override
    public Task.Builder commonParams(CommonParams commonParams) {
      this.commonParams = commonParams;
      return this;
    }

    /**
     * Lets code that holds only the builder read the common params set so far; returns null while
     * they are unset.
     */
    @Override
    public CommonParams getCommonParams() {
      return commonParams;
    }


    /** Throws IllegalStateException when a required property (action, type, status, operationType, operationDirection, commonParams) is unset. */
    @Override
    public Task buildTask() {
      // Names are appended in the order they are checked; with only action and commonParams unset,
      // the message ends with " action commonParams".
      String missing = "";
      if (this.action == null) {
        missing += " action";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (this.status == null) {
        missing += " status";
      }
      if (this.operationType == null) {
        missing += " operationType";
      }
      if (this.operationDirection == null) {
        missing += " operationDirection";
      }
      if (this.commonParams == null) {
        missing += " commonParams";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The four Integer fields are unboxed here; the check above guarantees none of them is null,
      // which would otherwise throw a NullPointerException.
      return new AutoValue_Task(this.sessionId, this.action, this.params, this.details, this.type, this.status, this.operationType, this.operationDirection, this.commonParams);
    }
  }
}
