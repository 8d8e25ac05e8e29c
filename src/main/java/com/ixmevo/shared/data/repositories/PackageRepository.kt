/*
 * Fetches the IxmevoPackage straight from IxmevoService, with no caching or error mapping.
 */
package com.ixmevo.shared.data.repositories

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.models.IxmevoPackage
import com.ixmevo.shared.test.NoTest

class PackageRepository(
    private val ixmevoService: IxmevoService
) {

    @NoTest
    suspend fun getIxmevoPackage(): IxmevoPackage = ixmevoService.getPackage()

}
