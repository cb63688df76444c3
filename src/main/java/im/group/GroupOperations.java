package im.group;

/**
 * 群组操作
 */
public interface GroupOperations {

}
