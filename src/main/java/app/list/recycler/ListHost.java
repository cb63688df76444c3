package app.list.recycler;

// 列表容器
public interface ListHost {}
