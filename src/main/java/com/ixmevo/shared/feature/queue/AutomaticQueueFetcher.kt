/*
 * Keeps the app's playback queue in step with a backend automatic queue, using a stored queue hash
 * to tell whether the server has produced a new queue. Callers go through fetchQueue, or
 * initializeFromRemote at start-up. Either cancels the running fetch and starts an async job on
 * the io dispatcher, which branches on the Mode, calls EpisodesRepository and converts the result
 * to EpisodeUIModel items. Each accepted result updates the in-memory lastQueueHash and writes the
 * mode type and hash to LocalStorage, which initializeFromRemote reads back later. Unchanged
 * hashes are polled again with a linear delay and exceptions are retried with exponential backoff,
 * with the two counters carried separately through recursive calls.
 */
package com.ixmevo.shared.feature.queue

import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.common.IxmevoResult
import com.ixmevo.shared.player.PlayerUpdateEventSender
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.shared.utils.EpisodesConverter
import com.ixmevo.shared.utils.logDebug
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay

/*
Handles fetching new queue from endpoints and storing it locally or in backend
 */
class AutomaticQueueFetcher constructor(
    private val episodesRepository: EpisodesRepository,
    private val playerUpdateEventSender: PlayerUpdateEventSender,
    private val episodesConverter: EpisodesConverter,
    private val localStorage: LocalStorage,
    dispatchersProvider: DispatchersProvider
) {

    /**
     * Hash of the last queue accepted; a fetched queue counts as new only when its hash differs
     * from this. It stays null until initializeFromRemote restores it or a branch below sets it.
     */
    private var lastQueueHash: String? = null
    /**
     * The latest fetch attempt; fetchQueue cancels and joins it before starting another. Each
     * recursive attempt reassigns it.
     */
    private var queueDeferredJob: Deferred<IxmevoResult<List<EpisodeUIModel>>>? = null
    private val coroutineScope = CoroutineScope(dispatchersProvider.io)

    companion object {
        private const val TAG = "AutomaticQueueFetcher"
        const val queueHashKey = "queue_hash"
        const val queueModeKey = "queue_mode"
        // Sentinel hash stored by the Downloads mode, which fetches nothing from the server.
        private const val DOWNLOADS_EMPTY_HASH = "downloads_no_queue"
        // Budget for unchanged-hash polls: attempts 0 to 6 wait 500, 1000, ... 3500ms, 14 seconds
        // in all, and the eighth unchanged result, at attempt 7, gives up.
        private const val MAX_RETRY_ATTEMPT_VALIDATION = 7
        // Budget for failed requests; the fifth failure within one fetchQueue call ends with
        // Error.
        private const val MAX_RETRY_ATTEMPT_ON_ERROR = 5
        private const val BASE_DELAY_VALIDATION = 500L
        private const val BASE_DELAY_ERROR = 2000L
    }

    suspend fun initializeFromRemote(currentEpisodeId: Long): IxmevoResult<List<EpisodeUIModel>> {
        // Restores the hash persisted by persistModeAndHash, so after a restart new server queues
        // are compared against the last one accepted.
        lastQueueHash = localStorage.getValue(queueHashKey, "")
        log("initializeFromRemote(), currentEpisode: $currentEpisodeId, last hash restored: $lastQueueHash.")

        // With no stored mode, nothing has been persisted yet and Error is returned without a
        // request.
        val lastQueueModeStr = localStorage.getStringOrNull(queueModeKey) ?: return IxmevoResult.Error

        // Matches on the enum name, which is what persistModeAndHash stores, not on ModeType.key;
        // an unknown name yields null and goes on to a fetch.
        val lastModeType = ModeType.entries.firstOrNull { it.name == lastQueueModeStr }
        // Downloads and ManualQueue persist NoQueue, so after either of them start-up skips the
        // server.
        if (lastModeType == ModeType.NoQueue) {
            log("Currently in NoQueue mode, no need to fetch from remote.")
            return IxmevoResult.Ignore
        }

        // Initialize skips the player update event and, when the hash stays unchanged through all
        // polls, ends with Ignore rather than Error.
        val initializeResult = fetchQueue(currentEpisodeId = currentEpisodeId, mode = Mode.Initialize)
        log("Initialized queue from remote successfully.")
        return initializeResult
    }

    suspend fun fetchQueue(
        currentEpisodeId: Long,
        mode: Mode
    ): IxmevoResult<List<EpisodeUIModel>> {
        // Stops the latest attempt of any earlier fetch and waits for it to finish before this one
        // starts.
        queueDeferredJob?.cancelAndJoin()
        log("fetchQueue($mode), lastHash: $lastQueueHash.")

        return fetchRecursiveWithRetry(currentEpisodeId, mode)
    }

    /**
     * Makes one attempt per call: it runs in a new async job and, when another try is needed,
     * calls itself from inside that job. Both counters are passed on, so the validation and error
     * budgets cover the whole fetchQueue call instead of being reset.
     */
    private suspend fun fetchRecursiveWithRetry(
        currentEpisodeId: Long,
        mode: Mode,
        retryAttemptValidation: Int = 0,
        retryAttemptOnError: Int = 0
    ): IxmevoResult<List<EpisodeUIModel>> {
        queueDeferredJob = coroutineScope.async {
            // Every attempt except Initialize, retries included, first notifies the player with
            // the episode id and mode, so each retry resends this event.
            if (mode != Mode.Initialize) {
                playerUpdateEventSender.sendUpdateSuspending(currentEpisodeId, true, mode)
            }

            // The when is a statement. Branches that return end the attempt, and only the
            // unchanged-hash paths of Initialize/Backend and ManualQueue fall through to the
            // recursive call at the end.
            when (mode) {
                Mode.Initialize, is Mode.Backend -> {
                    val fetchedQueue = try {
                        episodesRepository.getAutomaticQueue()
                    } catch (e: Exception) {
                        e.logThrowable(TAG)
                        // The error count is incremented here, so the first failure reaches
                        // retryOnError with 1.
                        return@async retryOnError(
                            currentEpisodeId = currentEpisodeId,
                            mode = mode,
                            retryAttemptValidation = retryAttemptValidation,
                            retryAttemptOnError = retryAttemptOnError + 1
                        )
                    }

                    // A differing hash means the server has a new queue, which is accepted; an
                    // equal one means it has not changed yet and is polled again.
                    if (fetchedQueue.queueHash != lastQueueHash) {
                        log(
                            "Queue is up-to-date, currentHash: ${fetchedQueue.queueHash}, " +
                                    "previousHash: $lastQueueHash " +
                                    "(Podcast: ${fetchedQueue.episodesInQueue.firstOrNull()?.podcastTitle}, " +
                                    "queueCount: ${fetchedQueue.episodesInQueue.size}). Saving and returning."
                        )
                        lastQueueHash = fetchedQueue.queueHash
                        persistModeAndHash(mode, fetchedQueue.queueHash)

                        return@async IxmevoResult.Success(
                            data = episodesConverter.convert(fetchedQueue.episodesInQueue)
                        )
                    } else {
                        // Reached on the eighth equal hash; Initialize treats a still-unchanged
                        // queue as nothing to do, Backend as a failure.
                        if (retryAttemptValidation >= MAX_RETRY_ATTEMPT_VALIDATION) {
                            if (mode is Mode.Initialize) {
                                log("There is no new queue, retry count reached max, returning Result.Ignore")

                                return@async IxmevoResult.Ignore
                            } else {
                                log("There is no new queue, retry count reached max, returning Result.Failure")

                                return@async IxmevoResult.Error
                            }
                        }

                        // Linear delay: attempt 0 waits 500ms, attempt 3 waits 2000ms.
                        val retryDelayMillis =
                            BASE_DELAY_VALIDATION * (retryAttemptValidation + 1)
                        log(
                            "There is no new queue (lastHash: $lastQueueHash, " +
                                    "currentHash: ${fetchedQueue.queueHash}), " +
                                    "retrying request in ${retryDelayMillis}ms " +
                                    "(retry count = ${retryAttemptValidation + 1})."
                        )
                        delay(retryDelayMillis)
                    }
                }

                is Mode.MaskAsPlayed -> {
                    val fetchedQueue = try {
                        episodesRepository.getAutomaticQueue()
                    } catch (e: Exception) {
                        e.logThrowable(TAG)
                        return@async retryOnError(
                            currentEpisodeId = currentEpisodeId,
                            mode = mode,
                            retryAttemptValidation = retryAttemptValidation,
                            retryAttemptOnError = retryAttemptOnError + 1
                        )
                    }

                    // MaskAsPlayed accepts whatever queue the server returns without comparing
                    // hashes.
                    lastQueueHash = fetchedQueue.queueHash
                    persistModeAndHash(mode, fetchedQueue.queueHash)

                    return@async IxmevoResult.Success(
                        data = episodesConverter.convert(fetchedQueue.episodesInQueue)
                    ).also {
                        log("MarkAsPlayedOrUnplayed, fetched new queue successfully.")
                    }
                }

                is Mode.HomeBannerList -> {
                    val fetchedQueue = try {
                        // Keeps only items before currentEpisodeIndex, drops unplayable or
                        // completed ones and reverses the rest; for [A, B, C, D] with index 2 the
                        // queue becomes [B, A]. An index past the list size makes subList throw,
                        // which is caught below like a request error.
                        val constructQueue = mode.queue.subList(0, mode.currentEpisodeIndex)
                            .filter { it.canBePlayed && it.hasCompleted.not() }
                            .map { it.toEpisode() }
                            .reversed()
                        // Replaces the server queue first, then reads it back, so the stored hash
                        // and returned episodes come from the server. After an error both steps
                        // run again.
                        episodesRepository.replaceAutomaticQueue(
                            queue = constructQueue,
                            currentEpisodeId = mode.currentEpisodeId
                        )

                        episodesRepository.getAutomaticQueue()
                    } catch (e: Exception) {
                        e.logThrowable(TAG)
                        return@async retryOnError(
                            currentEpisodeId = currentEpisodeId,
                            mode = mode,
                            retryAttemptValidation = retryAttemptValidation,
                            retryAttemptOnError = retryAttemptOnError + 1
                        )
                    }

                    log("Queue is fed from Home Banner List, saving and returning.")

                    lastQueueHash = fetchedQueue.queueHash
                    persistModeAndHash(mode, fetchedQueue.queueHash)

                    return@async IxmevoResult.Success(data = episodesConverter.convert(fetchedQueue.episodesInQueue))
                }

                is Mode.Downloads -> {
                    log("Episode played from downloads, clearing the queue and updating hash.")

                    // No request is made; the sentinel hash and the NoQueue type are stored and an
                    // empty queue is returned.
                    lastQueueHash = DOWNLOADS_EMPTY_HASH
                    persistModeAndHash(mode, DOWNLOADS_EMPTY_HASH)

                    return@async IxmevoResult.Success(data = emptyList())
                }

                Mode.ManualQueue -> {
                    val fetchedQueue = try {
                        episodesRepository.getAutomaticQueue()
                    } catch (e: Exception) {
                        e.logThrowable(TAG)
                        return@async retryOnError(
                            currentEpisodeId = currentEpisodeId,
                            mode = mode,
                            retryAttemptValidation = retryAttemptValidation,
                            retryAttemptOnError = retryAttemptOnError + 1
                        )
                    }

                    // Same polling as Backend, except that running out of attempts always yields
                    // Error.
                    if (fetchedQueue.queueHash == lastQueueHash) {
                        if (retryAttemptValidation < MAX_RETRY_ATTEMPT_VALIDATION) {
                            val retryDelayMillis =
                                BASE_DELAY_VALIDATION * (retryAttemptValidation + 1)
                            log(
                                "Queue hash not up-to-date (lastHash: $lastQueueHash, " +
                                        "currentHash: ${fetchedQueue.queueHash}), " +
                                        "retrying request in ${retryDelayMillis}ms " +
                                        "(retry count = ${retryAttemptValidation + 1})."
                            )
                            delay(retryDelayMillis)
                        } else {
                            log("Queue is not up-to-date, but retry count reached max, returning Result.failure")

                            return@async IxmevoResult.Error
                        }
                    } else {
                        log(
                            "Fetched hash for the last queue: ${fetchedQueue.queueHash}, skip updating queue on mobile."
                        )
                        // On a new hash only the hash and mode are stored; the fetched episodes
                        // are not returned, so the caller gets an empty list.
                        lastQueueHash = fetchedQueue.queueHash
                        persistModeAndHash(mode, fetchedQueue.queueHash)

                        return@async IxmevoResult.Success(data = emptyList())
                    }
                }
            }

            // Reached only after a validation delay; counts one more validation attempt and keeps
            // the error count.
            return@async fetchRecursiveWithRetry(
                currentEpisodeId = currentEpisodeId,
                mode = mode,
                retryAttemptValidation = retryAttemptValidation + 1,
                retryAttemptOnError = retryAttemptOnError
            )
        }

        // Suspends until the attempt completes, including any nested retry it awaits; Error is
        // only the fallback for a null job.
        return queueDeferredJob?.await() ?: IxmevoResult.Error
    }

    /**
     * Retries after an exception while the error count is below 5. Counts 1 to 4 wait and retry,
     * and the fifth failure returns Error, so one fetch makes at most five failing requests.
     */
    private suspend fun retryOnError(
        currentEpisodeId: Long,
        mode: Mode,
        retryAttemptValidation: Int,
        retryAttemptOnError: Int
    ): IxmevoResult<List<EpisodeUIModel>> {
        if (retryAttemptOnError < MAX_RETRY_ATTEMPT_ON_ERROR) {
            // The wait grows from about 4 seconds at count 1 to about 32 seconds at count 4.
            val retryDelayMillis = calculateExponentialBackoff(retryAttemptOnError)
            log("Exception caught, retrying in ${retryDelayMillis}ms (retry count = $retryAttemptOnError).")

            delay(retryDelayMillis)

            // The validation count is passed unchanged, since an exception says nothing about
            // whether the hash has changed.
            return fetchRecursiveWithRetry(
                currentEpisodeId = currentEpisodeId,
                mode = mode,
                retryAttemptValidation = retryAttemptValidation,
                retryAttemptOnError = retryAttemptOnError
            )
        } else {
            log("Max retry count reached after exception. Returning error.")
            return IxmevoResult.Error
        }
    }

    private fun calculateExponentialBackoff(retryAttempt: Int): Long {
        // Computes 2^n times 2000ms plus a random jitter of 0 to 1000ms, both ends inclusive; for
        // n = 2 that is 8000 to 9000ms.
        return (2.0.pow(retryAttempt)).toLong() * BASE_DELAY_ERROR + (0L..1000L).random()
    }

    /**
     * Clears the server queue; failures are logged and not rethrown, so callers get no error
     * signal.
     */
    suspend fun clearQueue() {
        try {
            episodesRepository.clearQueue()
        } catch (e: Exception) {
            e.logThrowable()
        }
    }

    /**
     * Stores the enum name of the mode's type, not its key; initializeFromRemote reads it back by
     * name.
     */
    private fun persistModeAndHash(mode: Mode, hash: String) {
        localStorage.storeValue(queueModeKey, mode.type.name)
        localStorage.storeValue(queueHashKey, hash)
    }

    private fun log(message: String) {
        logDebug(TAG) { message }
    }

    /**
     * Marker with no members, implemented by Backend and HomeBannerList.
     */
    interface TriggerAutoQueueDialog

    /**
     * Each request kind carries the ModeType persisted for it: Initialize, Backend and
     * MaskAsPlayed store Backend, HomeBannerList stores its own type, and Downloads and
     * ManualQueue store NoQueue.
     */
    sealed class Mode(
        val type: ModeType
    ) {
        /*
         mode used when initializing the queue from remote
         */
        object Initialize : Mode(type = ModeType.Backend)

        /*
         fetches the BE automatic queue until its hash changes
         */
        object Backend : Mode(type = ModeType.Backend), TriggerAutoQueueDialog

        /*
         replaces BE automatic queue with the given one
         and fetches the new one
         */
        data class HomeBannerList(
            val queue: List<EpisodeUIModel>,
            val currentEpisodeIndex: Int,
            val currentEpisodeId: Long
        ) : Mode(type = ModeType.HomeBannerList), TriggerAutoQueueDialog

        /*
         fetches the new BE automatic queue without waiting for a hash change
         */
        sealed class MaskAsPlayed : Mode(type = ModeType.Backend) {
            data class AsPlayed(val duration: Long) : MaskAsPlayed()
            object AsUnplayed : MaskAsPlayed()
        }

        /*
         clears queue and updates hash on mobile
         */
        object Downloads : Mode(type = ModeType.NoQueue)

        /*
         doesn't update local queue, gets fetched hash and updates it
         on mobile device
         */
        object ManualQueue : Mode(type = ModeType.NoQueue)
    }

    /**
     * Persisted type of the last mode, which decides at start-up whether to fetch from the server.
     */
    enum class ModeType(
        val key: String
    ) {
        Backend(key = "queue_be"),
        HomeBannerList(key = "queue_home"),
        NoQueue(key = "no_queue");

        companion object {
            /**
             * Looks up by key, whereas persistModeAndHash stores and initializeFromRemote reads
             * enum names.
             */
            fun getForKeyOrNull(key: String): ModeType? {
                return entries.firstOrNull { it.key == key }
            }
        }
    }
}
