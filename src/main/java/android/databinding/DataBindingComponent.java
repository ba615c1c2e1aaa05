package android.databinding;

/**
 * 数据绑定编译时生成的组件接口：本应用的布局没有使用 BindingAdapter，所以没有成员。
 */
public interface DataBindingComponent {
}
