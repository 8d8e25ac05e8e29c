/*
 * Builds a PlayListRepository from the scope's IxmevoService and RoomDatabase, a named Cache and
 * Dispatchers.IO, which is passed directly rather than taken from a provider.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.PlayListRepository
import com.ixmevo.shared.data.room.RoomDatabase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * episodesCache serves only as the qualifier name for the Cache lookup; if no Cache is registered
 * under that name, resolution fails.
 */
internal class PlayListRepositoryDefinition(private val episodesCache: String) :
  Function2<Scope, ParametersHolder, PlayListRepository> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PlayListRepository =
    PlayListRepository(
      scope.get(IxmevoService::class, null, null),
      scope.get(Cache::class, named(episodesCache), null),
      scope.get(RoomDatabase::class, null, null),
      Dispatchers.IO,
    )
}
