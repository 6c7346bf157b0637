// Stand-in for the Android data-binding runtime, which no registry serves: the merged mapper the build
// generates, over the app's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.evdarex.apexbit.DataBinderMapperImpl());
    }
}
