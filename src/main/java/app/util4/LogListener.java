package app.util4;

//日志监听标记接口
public interface LogListener {
}
