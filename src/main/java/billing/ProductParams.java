/*
 * Immutable holder of a product type string, created only through the nested builder: newBuilder()
 * gives an empty builder, setProductType stores the value, and build() copies it into a new
 * instance.
 */
package billing;

/**
 * Holds a product type; instances are created through {@link Builder}.
 */
public final class ProductParams {

    public static class Builder {

        private String productType;

        private Builder() {
        }

        public ProductParams build() {
            // Only null is rejected, so an empty string still builds, and a repeated
            // setProductType call keeps the last value.
            if (this.productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new ProductParams(this);
        }

        public Builder setProductType(String str) {
            this.productType = str;
            return this;
        }
    }

    private final String productType;

    private ProductParams(Builder builder) {
        this.productType = builder.productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final String getProductType() {
        return this.productType;
    }
}
