package app.upgrade;

/**
 * 升级提示处理器
 * <p> FLOW: {@link UpgradeChecker}检测{@link SdkUpgradeInfo}如果需要提示需要启动{@link SdkUpgradeDialogActivity}
 */
public interface UpgradeHandler {
}
