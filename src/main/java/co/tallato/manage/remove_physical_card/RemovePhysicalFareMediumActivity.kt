/*
 * Hosts physical-fare-medium removal by reusing the block/unblock card activity with
 * RemovePhysicalFareMediumFragment as its fragment.
 */
package co.tallato.manage.remove_physical_card

import co.tallato.manage.block_unblock_card.BlockUnblockCardActivity
import co.tallato.manage.block_unblock_card.BlockUnblockCardFragment

class RemovePhysicalFareMediumActivity : BlockUnblockCardActivity() {

    override fun getFragment(): BlockUnblockCardFragment =
        RemovePhysicalFareMediumFragment.newInstance()
}
