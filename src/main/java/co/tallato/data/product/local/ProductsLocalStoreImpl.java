package co.tallato.data.product.local;

/**
 * Has no members; product data is never stored locally.
 */
public class ProductsLocalStoreImpl implements ProductsLocalEntityStore {
}
