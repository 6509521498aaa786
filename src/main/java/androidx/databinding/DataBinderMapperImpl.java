package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name: it adds the app's own mapper, whose
 * dependencies (the base adapters mapper) are added after it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.calmeno.mj_fleet.DataBinderMapperImpl());
  }
}
