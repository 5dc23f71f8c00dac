/*
 * Value key made of a label, source type, request options, policy and transform, compared field by
 * field in equals and combined with the usual multiply-by-31 scheme in hashCode.
 */
package com.app.support;

public final class CacheKey2 {
    public final String label;
    public final SourceType sourceType;
    public final RequestOptions options;
    public final RequestPolicy policy;
    public final ResultTransform transform;

    static {
        new KeyRegistry().register();
        KeyDefaults defaults = KeyDefaults.DEFAULT;
    }

    public CacheKey2(String label, DefaultSourceType sourceType, DefaultRequestOptions options, RequestPolicy policy, ResultTransform transform, TransformSpec transformSpec) {
        this.label = label;
        this.options = options;
        this.policy = policy;
        this.transform = transform;
        this.sourceType = sourceType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheKey2)) {
            return false;
        }
        CacheKey2 other = (CacheKey2) obj;
        // Options may be null on both sides and still match through areEqual, while sourceType is
        // compared with its own equals.
        return EqualityUtils.areEqual((Object) this.label, (Object) other.label) && this.sourceType.equals(other.sourceType) && EqualityUtils.areEqual(this.options, other.options) && EqualityUtils.areEqual(this.policy, other.policy) && EqualityUtils.areEqual(this.transform, other.transform);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.label.hashCode() * 31;
        RequestOptions options = this.options;
        // Null options add 0. Example: label hash 1 gives 31, null options give 961, policy hash 1
        // gives 962, sourceType hash 1 gives 29823, transform hash 1 gives 924514.
        return ((((((hashCode + (options != null ? options.hashCode() : 0)) * 31) + this.policy.hashCode()) * 31) + this.sourceType.hashCode()) * 31) + this.transform.hashCode();
    }
}
