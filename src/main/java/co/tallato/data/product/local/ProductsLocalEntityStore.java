package co.tallato.data.product.local;

/** Nothing of the products is kept on the device. */
public interface ProductsLocalEntityStore {
}
