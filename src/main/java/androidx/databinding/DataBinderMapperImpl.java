package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads: it hands each data-binding layout to the app's own
 * mapper, com.qualaza.mmw.DataBinderMapperImpl, which in turn names its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * DataBindingUtil creates this mapper with no arguments, so the constructor takes none.
   */
  DataBinderMapperImpl() {
    // Added at construction, so the app's layouts resolve from the very first lookup.
    addMapper(new com.qualaza.mmw.DataBinderMapperImpl());
  }
}
