/*
 * Shows wallets as RecyclerView rows, each with a type label, nickname and balance line.
 * ListAdapter compares each submitted list with the previous one using OrderDiffCallback and
 * updates only the changed rows. Rows are inflated from wallet_transfer_item and filled by
 * WalletViewHolder.bind, which formats the balance through the shared ConfHelper.
 */
package co.tallato.authentication.delete_account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import co.tallato.R
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.payment_methods.Wallet

class TransferFundAdapter constructor(
    private val confHelper: ConfHelper,
) : ListAdapter<Wallet, TransferFundAdapter.WalletViewHolder>(OrderDiffCallback()) {

    override fun onBindViewHolder(viewHolder: WalletViewHolder, position: Int) {
        val product = getItem(position)
        viewHolder.bind(product)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): WalletViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(co.tallato.tgt.R.layout.wallet_transfer_item, viewGroup, false)
        return WalletViewHolder(view)
    }

    /**
     * This is an inner class so bind can reach the adapter's confHelper when formatting the
     * balance.
     */
    inner class WalletViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(wallet: Wallet) {
            with(itemView) {
                // The label's number comes from the row's adapter position: position 0 appends
                // nothing, and any later position appends position + 1. So a "Cash" wallet at
                // position 0 reads "Cash ", and at position 1 it reads "Cash 2".
                findViewById<TextView>(R.id.textViewWalletType).text =
                    wallet.walletType?.let { "$it " } + if (adapterPosition == 0) "" else adapterPosition + 1
                findViewById<TextView>(R.id.textViewNickName).text =
                    wallet.nickName
                // The balance is the currency-formatted availableAmount from ConfHelper, followed
                // directly by the deactivate_account_available_text string.
                findViewById<TextView>(R.id.textViewBalance).text =
                    "${
                        confHelper.getConfigurationPurchaseOptionsCurrencySymbol(
                            wallet.availableAmount
                        )
                    }${context.getString(co.tallato.tgt.R.string.deactivate_account_available_text)}"
            }
        }
    }

    class OrderDiffCallback : DiffUtil.ItemCallback<Wallet>() {
        /**
         * Identity is the wallet uuid, so DiffUtil treats entries with the same uuid as one item,
         * moving or rebinding it rather than removing and inserting it.
         */
        override fun areItemsTheSame(oldItem: Wallet, newItem: Wallet): Boolean =
            oldItem.uuid == newItem.uuid

        /**
         * Contents count as equal when the displayed type, nickname and balance all match, so a
         * changed balance or nickname under the same uuid rebinds the row.
         */
        override fun areContentsTheSame(oldItem: Wallet, newItem: Wallet): Boolean {
            return oldItem.walletType == newItem.walletType &&
                oldItem.nickName == newItem.nickName &&
                oldItem.availableAmount == newItem.availableAmount
        }
    }

}
