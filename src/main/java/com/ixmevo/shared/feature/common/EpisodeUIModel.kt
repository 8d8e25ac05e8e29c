/*
 * Builds the per-episode model used by RecyclerView renderers and passed between Android
 * components as a Parcelable, starting from an Episode or an EpisodeEntity. fromEpisodeEntity
 * works out the dates, image, stream type and playback position. Getters compute progress and the
 * tag from the mutable playback fields, and toEpisode maps back the other way. Parcel reading and
 * writing must keep the same field order.
 */
package com.ixmevo.shared.feature.common

import android.os.Parcel
import android.os.Parcelable

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.data.models.EpisodeEntity
import com.ixmevo.shared.data.models.EpisodeTag
import com.ixmevo.shared.data.models.HLS
import com.ixmevo.shared.data.models.Progressive
import com.ixmevo.shared.data.models.SmoothStream
import com.ixmevo.shared.data.models.StreamTypes
import com.ixmevo.shared.data.models.UnknownStream
import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.utils.LengthTimeFormatter
import com.ixmevo.shared.utils.formatFromSeconds

import java.util.concurrent.TimeUnit

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Playback and download fields are var so callers can update a model in place; the generated
 * equals and hashCode include them, so equality changes as they change.
 */
data class EpisodeUIModel(
	val id: Long,
	val podcastId: Long,
	val podcastTitle: String = "",
	val description: String = "",
	val dateFormatted: String,
	val simpleDateFormatted: String,
	val date: ZonedDateTime?,
	val title: String,
	val imageUrl: String? = null,
	val isPremium: Boolean,
	val isRss: Boolean,
	val canBePlayed: Boolean,
	val durationPretty: String,
	val durationMillis: Long,
	val streamType: StreamTypes,
	var startPlayingAt: Long,
	var state: EpisodeDownloadState,
	var onlyInPackage: Boolean = false,
	var hasCompleted: Boolean = false,
	var isPlaying: Boolean = false,
	var isBuffering: Boolean = false,
	var queueType: Int,
	val durationSeparated: String,
	var isSaved: Boolean = false
) : ViewModel, Parcelable {

	/**
	 * Download key taken from the id, e.g. id 42 gives "42".
	 */
	val downloadId get() = id.toString()

	companion object {
		@Suppress("unused")
		@JvmField
		val CREATOR: Parcelable.Creator<EpisodeUIModel> = object : Parcelable.Creator<EpisodeUIModel> {
			// Must read values in exactly the order writeToParcel writes them; booleans travel as
			// 1 or 0 ints, and readString()!! throws for every string field except imageUrl if a
			// null was written.
			override fun createFromParcel(parcel: Parcel): EpisodeUIModel = EpisodeUIModel(
				parcel.readLong(),
				parcel.readLong(),
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readSerializable() as ZonedDateTime?,
				parcel.readString()!!,
				parcel.readString(),
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readString()!!,
				parcel.readLong(),
				parcel.readParcelable<StreamTypes>(EpisodeUIModel::class.java.classLoader)!!,
				parcel.readLong(),
				parcel.readParcelable<EpisodeDownloadState>(EpisodeUIModel::class.java.classLoader)!!,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt() != 0,
				parcel.readInt(),
				parcel.readString()!!,
				parcel.readInt() != 0
			)

			override fun newArray(size: Int): Array<EpisodeUIModel?> {
				return arrayOfNulls(size)
			}
		}

		val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")
		val simpleDateFormat = DateTimeFormatter.ofPattern("MMM d")

		fun fromEpisode(episode: Episode): EpisodeUIModel {
			return fromEpisodeEntity(episode = EpisodeEntity.fromEpisode(episode))
		}

		fun fromEpisodeEntity(episode: EpisodeEntity?): EpisodeUIModel {
			if (episode == null) return empty()

			// Parsing throws if dateAdded is not ISO date-time text; the result is moved to the
			// device zone before formatting.
			val formattedDate = ZonedDateTime.parse(episode.dateAdded, DateTimeFormatter.ISO_DATE_TIME)
				.withZoneSameInstant(ZoneId.systemDefault())

			val simpleFormattedDate = ZonedDateTime.parse(episode.dateAdded, DateTimeFormatter.ISO_DATE_TIME)
				.withZoneSameInstant(ZoneId.systemDefault())

			// The skipped first component is not used here. durationSeconds becomes
			// durationMillis, so 90 gives 90000, and startPlayingAt is used as a millisecond
			// position next to durationMillis.
			val (_, durationSeconds, startPlayingAt, durationSeparated) = EpisodeEntity.getPlayerInfo(
				length = episode.length,
				currentSpotSec = episode.currentSpotSec
			)

			// The first non-blank URL wins, in the order medium, standard, wide, small; the result
			// is null when all are null or blank.
			val imageUrl =
				listOf(episode.mediumImageUrl, episode.imageUrl, episode.wideImageUrl, episode.smallImageUrl)
					.firstOrNull {
						!it.isNullOrBlank()
					}

			// Prefer HLS, then smooth streaming, then the progressive URL
			val hlsV3Url = episode.hlsV3Url
			val smoothStreamingUrl = episode.smoothStreamingUrl
			// When no URL is usable at all, the type is UnknownStream.
			val streamType: StreamTypes = when {
				!hlsV3Url.isNullOrBlank() -> HLS(hlsV3Url)
				!smoothStreamingUrl.isNullOrBlank() -> SmoothStream(smoothStreamingUrl)
				episode.url.isNotBlank() -> Progressive(episode.url)
				else -> UnknownStream
			}

			// Download state always starts as NotDownloaded and onlyInPackage as false; isPlaying
			// and isBuffering take their false defaults.
			return EpisodeUIModel(
				id = episode.id,
				podcastId = episode.podcastId,
				podcastTitle = episode.podcastTitle,
				description = episode.description,
				dateFormatted = formattedDate.format(dateFormat),
				simpleDateFormatted = simpleFormattedDate.format(simpleDateFormat),
				date = formattedDate,
				title = episode.title,
				imageUrl = imageUrl,
				isPremium = episode.isPremium,
				isRss = episode.isRss,
				canBePlayed = episode.episodeCanBePlayed,
				durationPretty = LengthTimeFormatter().format(episode.length).orEmpty(),
				durationMillis = TimeUnit.SECONDS.toMillis(durationSeconds.toLong()),
				streamType = streamType,
				startPlayingAt = startPlayingAt,
				state = EpisodeDownloadState.NotDownloaded,
				onlyInPackage = false,
				hasCompleted = episode.hasCompleted,
				queueType = 2,
				durationSeparated = durationSeparated,
				isSaved = episode.isSaved
			)
		}

		// Placeholder model with id 0 unless one is given; isEmpty treats any model whose id is 0
		// as empty.
		fun empty(
			id: Long = 0L,
			date: ZonedDateTime? = null,
			isRss: Boolean = false,
			isPremium: Boolean = false
		) = EpisodeUIModel(
			id = id,
			podcastId = 0L,
			podcastTitle = "",
			description = "",
			dateFormatted = "",
			simpleDateFormatted = "",
			date = date,
			title = "",
			imageUrl = null,
			isPremium = isPremium,
			isRss = isRss,
			canBePlayed = false,
			durationPretty = "",
			durationMillis = 0L,
			streamType = HLS(""),
			startPlayingAt = 0L,
			state = EpisodeDownloadState.NotDownloaded,
			queueType = 2,
			durationSeparated = "",
			isSaved = false
		)
	}

	val listeningProgressFloat: Float get() = listeningProgress / 100f

	fun isEmpty() = id == empty().id

	/**
	 * A position within the last second of the episode restarts at 0: durationMillis 60000 with
	 * startPlayingAt 59500 gives 0, while 30000 comes back unchanged. Episodes of one second or
	 * less skip this check.
	 */
	fun getStartPlayAtForExoplayer(): Long {
		if (durationMillis <= TimeUnit.SECONDS.toMillis(1L)) return startPlayingAt

		return if (startPlayingAt >= durationMillis - TimeUnit.SECONDS.toMillis(1)) {
			0L
		} else {
			startPlayingAt
		}
	}

	/**
	 * Prefers a cached position for this id over the stored startPlayingAt. The cached value is
	 * read as milliseconds, cut to whole seconds and run through getPlayerInfo with the formatted
	 * duration. A cache miss falls back to the overload without a cache.
	 */
	fun getStartPlayAtForExoplayer(cache: Cache<Long, Long>): Long {
		// getPlayerInfo expects the episode length as a formatted string
		val length = formatFromSeconds(TimeUnit.MILLISECONDS.toSeconds(durationMillis).toInt())

		return cache.get(id)?.let {
			val (_, _, startPlayingAt) = EpisodeEntity.getPlayerInfo(
				length = length,
				currentSpotSec = TimeUnit.MILLISECONDS.toSeconds(it.second)
			)

			// A position within one second of the end counts as finished and restarts at 0; a zero
			// duration skips this check.
			if (
				this.durationMillis > 0 &&
				this.durationMillis - startPlayingAt <= TimeUnit.SECONDS.toMillis(1)
			) {
				0L
			} else {
				startPlayingAt
			}
		} ?: getStartPlayAtForExoplayer()
	}

	/**
	 * A model that is both premium and RSS is tagged RSS.
	 */
	val tag: EpisodeTag get() = when {
		!isPremium && isRss -> EpisodeTag.RSS
		isPremium && !isRss -> EpisodeTag.Premium
		!isPremium && !isRss -> EpisodeTag.None
		else -> EpisodeTag.RSS
	}

	/**
	 * In this reverse mapping, length gets the formatted durationPretty and the position is cut to
	 * whole seconds. dateAdded is empty when date is null, and besides url only the URL field
	 * matching the stream type is set.
	 */
	fun toEpisode() = Episode(
		id = id,
		podcastId = podcastId,
		title = title,
		description = description,
		podcastTitle = podcastTitle,
		imageUrl = imageUrl.orEmpty(),
		dateAdded = date?.format(DateTimeFormatter.ISO_DATE_TIME).orEmpty(),
		isPremium = isPremium,
		length = durationPretty,
		url = streamType.url,
		hlsV3Url = (streamType as? HLS)?.url,
		smoothStreamingUrl = (streamType as? SmoothStream)?.url,
		hasCompleted = hasCompleted,
		episodeCanBePlayed = canBePlayed,
		currentSpotSec = TimeUnit.MILLISECONDS.toSeconds(startPlayingAt),
		isRss = isRss,
		isSaved = isSaved
	)

	/**
	 * Percentage cut to an Int, so 30000 of 120000 ms gives 25, and completed episodes always
	 * report 100. With durationMillis 0 the Float division gives NaN or infinity, which toInt
	 * turns into 0 or Int.MAX_VALUE.
	 */
	val listeningProgress: Int get() {
		return if (!hasCompleted) {
			(startPlayingAt.toFloat() / durationMillis * 100).toInt()
		} else {
			100
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * This order defines the parcel layout; a new field has to be written and read at the same
	 * position here and in createFromParcel.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(id)
		dest.writeLong(podcastId)
		dest.writeString(podcastTitle)
		dest.writeString(description)
		dest.writeString(dateFormatted)
		dest.writeString(simpleDateFormatted)
		dest.writeSerializable(date)
		dest.writeString(title)
		dest.writeString(imageUrl)
		dest.writeInt(if (isPremium) 1 else 0)
		dest.writeInt(if (isRss) 1 else 0)
		dest.writeInt(if (canBePlayed) 1 else 0)
		dest.writeString(durationPretty)
		dest.writeLong(durationMillis)
		dest.writeParcelable(streamType, flags)
		dest.writeLong(startPlayingAt)
		dest.writeParcelable(state, flags)
		dest.writeInt(if (onlyInPackage) 1 else 0)
		dest.writeInt(if (hasCompleted) 1 else 0)
		dest.writeInt(if (isPlaying) 1 else 0)
		dest.writeInt(if (isBuffering) 1 else 0)
		dest.writeInt(queueType)
		dest.writeString(durationSeparated)
		dest.writeInt(if (isSaved) 1 else 0)
	}

	/**
	 * Moving the position to the end makes listeningProgress 100 for a positive duration. It also
	 * makes getStartPlayAtForExoplayer restart at 0 when the duration is over one second.
	 */
	fun markAsPlayed() {
		startPlayingAt = durationMillis
	}
}
