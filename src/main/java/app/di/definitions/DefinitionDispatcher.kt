/*
 * Routes one two-argument invoke to one of many unrelated jobs, chosen by an integer index: text
 * parsers for dates, times and timezone offsets; Koin definition factories that build
 * repositories, view models and HTTP clients; and plain fragment constructors. The parser branches
 * share one contract. They take the input string and a start position, and they return a
 * ParseResult holding the next position and the parsed value, or throw ParseException. They can be
 * chained by passing each result's index into the next call. Branches 7, 8, 9 and 10 create new
 * DefinitionDispatcher instances with other indexes and call them, so changing one index changes
 * every branch that uses it.
 */
package app.di.definitions

import android.content.Context
import androidx.lifecycle.SavedStateHandle as U_2
import aws.smithy.kotlin.runtime.time.ParseException
import com.garreno.app.BuildConfig
import com.garreno.app.api.Api
import com.garreno.app.api.TransferApi
import com.garreno.app.di.download.DownloadFileService
import com.garreno.app.repository.AuthRepository
import com.garreno.app.repository.ContentRepository
import com.garreno.app.repository.FileUploadRepository
import com.garreno.app.repository.LessonRepository
import com.garreno.app.repository.NotificationRepository
import com.garreno.app.ui.app_disabled.AppDisabledFragment
import com.garreno.app.ui.auth.register.RegisterFragment
import com.garreno.app.ui.main.community.CommunityFragment
import com.garreno.app.ui.main.community.create_post.CreatePostFragment
import com.garreno.app.ui.main.home.HomeFragment
import com.garreno.app.ui.main.notifications.NotificationsFragment
import com.garreno.app.ui.terms.TermsFragment
import com.garreno.app.utils.download.PdfDownloader
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import app.dispatch.DispatchFunction
import kotlin.coroutines.CoroutineContext.Element as ParseInput
import app.fragment.InjectingFragmentFactory
import listeners.CommentSubmitListener
import kotlinx.coroutines.ThreadContextElement as MatchedInput
import matching.SlotConstants
import app.koin.ModuleDefinitions
import parsing.DigitsParser
import parsing.LiteralParser
import parsing.LocalDateTimeValue
import parsing.LocalDateValue
import parsing.MappedParser
import parsing.ParseResult
import parsing.SignParser
import parsing.ViewFinder
import org.koin.core.qualifier.StringQualifier as NamedQualifier
import report.ReportService
import org.koin.core.scope.Scope as DefinitionScope
import app.ui.callbacks.AuthSession
import storage.TokenStorage
import pdfreader.PdfReaderViewModel as DownloadViewModel
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds no state apart from index, which is fixed at construction and picks the branch in invoke.
 * Any index that no branch matches, including negative values, falls into the final Retrofit
 * branch.
 */
class DefinitionDispatcher constructor(
    @JvmField val index: Int,
) : CommentSubmitListener {
    /**
     * Arguments are cast for each branch without any check, so wrong types throw
     * ClassCastException rather than ParseException. The factory, fragment and OkHttp branches
     * ignore both arguments.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? = when (index) {
        // Counts matching elements; a count of 0 is replaced by the element itself
        0 -> {
            // A second argument that is not a coroutine context element fails this cast before the
            // type check below.
            val input = p1 as ParseInput
            when (input) {
                is MatchedInput<*> -> {
                    // A missing or non-Int first argument counts as 1, so the first matching
                    // element with no earlier count yields 2.
                    val operand = p0 as? Int ?: 1
                    when (operand) {
                        // Only an explicit 0 returns the element itself. Any other count is
                        // incremented, so p0 = 3 gives 4.
                        0 -> input
                        else -> operand.plus(1) as Any
                    }
                }

                else -> {
                    // Elements that are not thread context elements pass the accumulator through
                    // unchanged, including null.
                    p0
                }
            }
        }

        // Keeps the first matching element found
        1 -> {
            (p0 as MatchedInput<*>?) ?: (p1 as? MatchedInput<*>)
        }

        2 -> {
            val mapper = p0 as CommunityViewModel
            when (val x = p1 as ParseInput) {
                is MatchedInput<*> -> mapper.apply {
                    // updateThreadContext installs the element for the current thread and returns
                    // the previous state, which is kept so it can be restored later.
                    val oldState = x.updateThreadContext(position)
                    val size = mapper.size
                    // Writes at the current size and then increments it, so markers and inputs
                    // stay aligned slot by slot. The arrays need room for every matching element.
                    mapper.markers[size] = oldState
                    mapper.size = 1 + size
                    mapper.inputs[size] = x
                }

                else -> {
                    mapper
                }
            }
        }

        3 -> {
            InjectingFragmentFactory(null)
        }

        // The IntRange end is inclusive, so "2024-05" with 0..3 yields 2024. Non-digit text throws
        // NumberFormatException, not ParseException, so the optional-separator catches in later
        // branches do not absorb it.
        4 -> (p0 as String).substring(p1 as IntRange).toInt()
        5 -> (p0 as String).substring(p1 as IntRange).toLong()

        // Three-letter English month abbreviation
        6 -> {
            val input = p0 as String
            val startIndex = p1 as Int
            // Ensures three characters are available from startIndex before the substring is
            // taken.
            ViewFinder.checkIndex(startIndex, 3, input)
            val nextIndex = startIndex.plus(3)
            val monthName = input.substring(startIndex, nextIndex)
            // Matching is case-sensitive, so "jan" or "JAN" raises a ParseException that reports
            // startIndex.
            val month = when (monthName) {
                "Apr" -> 4
                "Aug" -> 8
                "Dec" -> 12
                "Feb" -> 2
                "Jan" -> 1
                "Jul" -> 7
                "Jun" -> 6
                "Mar" -> 3
                "May" -> 5
                "Nov" -> 11
                "Oct" -> 10
                "Sep" -> 9
                else -> throw ParseException(input, "invalid month `$monthName`", startIndex)
            }
            // For "15 Mar 2024" with startIndex 3, the result is index 6 with month 3.
            ParseResult(nextIndex, month)
        }

        // Date as year, month and day with optional `-` separators
        7 -> {
            val input = p0 as String
            val startIndex = p1 as Int
            // The year is read using branch 4's integer conversion. Its result index is where the
            // optional separator is looked for.
            val yearField = aws.smithy.kotlin.runtime.time.b_2(4, 4, DefinitionDispatcher(4))
                .invoke(input, startIndex) as ParseResult<*>
            val yearValue = (yearField.value as Number).toInt()
            val index2 = yearField.index
            // A different character, or the end of input, becomes a ParseException caught here.
            // The result keeps index2 with a null value, so the dash is optional and consumes
            // nothing when absent.
            val separatorOpt = try {
                ViewFinder.checkIndex(index2, 1, input)
                val ch = input[index2]
                if (ch != '-') {
                    throw ParseException(input, "expected `-` found `$ch`", index2)
                }
                ParseResult(index2 + 1, ch)
            } catch (e: ParseException) {
                ParseResult(index2, null)
            }
            // Month must be in 1..12. For "2024-03-15" this reads "03" at index 5 and moves to 7;
            // for "20240315" it reads from index 4.
            val monthField = DigitsParser(2, 1..12).invoke(input, separatorOpt.index) as ParseResult<*>
            val monthValue = (monthField.value as Number).toInt()
            val index4 = monthField.index
            val separatorOpt2 = try {
                ViewFinder.checkIndex(index4, 1, input)
                val ch2 = input[index4]
                if (ch2 != '-') {
                    throw ParseException(input, "expected `-` found `$ch2`", index4)
                }
                ParseResult(index4 + 1, ch2)
            } catch (e: ParseException) {
                ParseResult(index4, null)
            }
            // Day accepts 1..31 whatever the month, because this branch checks each field's range
            // on its own.
            val dayField = DigitsParser(2, 1..31).invoke(input, separatorOpt2.index) as ParseResult<*>
            val day = (dayField.value as Number).toInt()
            // The returned index is just past the day: 10 for "2024-03-15" and 8 for "20240315".
            val date = LocalDateValue(yearValue, monthValue, day)
            ParseResult(dayField.index, date)
        }

        // Time as hour, minute and second with optional `:` separators, fraction and offset
        8 -> {
            val input = p0 as String
            val startIndex = p1 as Int
            // Hour allows 0..24, so a value of 24 passes this branch.
            val hourField = DigitsParser(2, 0..24).invoke(input, startIndex) as ParseResult<*>
            val hour = (hourField.value as Number).toInt()
            val index2 = hourField.index
            val separatorOpt = try {
                ViewFinder.checkIndex(index2, 1, input)
                val ch2 = input[index2]
                if (ch2 != ':')
                    throw ParseException(input, "expected `:` found `$ch2`", index2)
                ParseResult(index2 + 1, ch2)
            } catch (e: ParseException) {
                ParseResult(index2, null)
            }
            val minuteField = DigitsParser(2, 0..59).invoke(input, separatorOpt.index) as ParseResult<*>
            val min = (minuteField.value as Number).toInt()
            val index3 = minuteField.index
            val separatorOpt2 = try {
                ViewFinder.checkIndex(index3, 1, input)
                val ch2 = input[index3]
                if (ch2 != ':')
                    throw ParseException(input, "expected `:` found `$ch2`", index3)
                ParseResult(index3 + 1, ch2)
            } catch (e: ParseException) {
                ParseResult(index3, null)
            }
            // Seconds allow 0..60, one above the usual clock maximum.
            val secondField = DigitsParser(2, 0..60).invoke(input, separatorOpt2.index) as ParseResult<*>
            val second = (secondField.value as Number).toInt()
            // The fraction begins with either '.' or ',' as a single-character literal.
            val fractionParser = ViewFinder.optionalFraction(
                LiteralParser(".,", 1),
                aws.smithy.kotlin.runtime.time.c_2(0)
            )
            // A missing fraction is not an error. The failure is caught and the index stays just
            // after the seconds.
            val fractionField = try {
                fractionParser.invoke(input, secondField.index) as ParseResult<*>
            } catch (e: ParseException) {
                ParseResult(secondField.index, null)
            }
            // An absent fraction leaves a null value, which is read as 0 nanoseconds.
            val nanoSeconds = ((fractionField.value ?: 0) as Number).toInt()
            // The offset is required because branch 9 throws when neither Z/z nor a signed offset
            // follows. "10:15:30" alone fails, while "10:15:30Z" gives hour 10, minute 15, second
            // 30 and nanoseconds 0.
            val offsetField = DefinitionDispatcher(9).invoke(input, fractionField.index) as ParseResult<*>
            val offset = (offsetField.value as Number).toInt()
            val time = LocalDateTimeValue(hour, min, second, nanoSeconds, offset)
            ParseResult(offsetField.index, time)
        }

        // Timezone offset: `Z`/`z` or a signed numeric offset
        9 -> {
            val input = p0 as String
            val startIndex = p1 as Int
            try {
                val utcParser = LiteralParser("Zz", 1)
                val mapper = ModuleDefinitions(11)
                // Alternatives are tried in order from the same startIndex, and the first one that
                // does not throw wins.
                val alternatives = arrayOf<CommentSubmitListener>(
                    MappedParser(utcParser, mapper, 0),
                    DefinitionDispatcher(11)
                )
                var parsed: ParseResult<*>? = null
                // Only ParseException is caught, so any other exception from an alternative
                // escapes the loop and the outer catch.
                for (p in alternatives) {
                    try {
                        parsed = p.invoke(input, startIndex) as ParseResult<*>
                        break
                    } catch (e: ParseException) {
                        // try the next alternative
                    }
                }
                parsed ?: throw ParseException(input, "no alternatives matched", startIndex)
            } catch (e: ParseException) {
                // Every inner failure is rethrown at startIndex with one fixed message, so the
                // deeper error's position and text are lost.
                throw ParseException(
                    input,
                    "invalid timezone offset; expected `Z|z` or `(+-)HH:MM`",
                    startIndex,
                )
            }
        }

        // Timezone offset: a named zone or a signed numeric offset
        10 -> {
            val input = p0 as String
            val startIndex = p1 as Int
            try {
                val choices = arrayOf<CommentSubmitListener>(
                    LiteralParser("GMT", 0),
                    LiteralParser("UTC", 0),
                    LiteralParser("UT", 0),
                    LiteralParser("Z", 0)
                )
                // The named zones are combined into one parser before mapping. The signed form
                // from branch 11 is tried only when this combined parser throws.
                val parserName = DispatchFunction(choices, 5)
                val mapper = ModuleDefinitions(12)
                // Uses the same try-in-order and rethrow scheme as branch 9, differing only in the
                // first alternative and the error message.
                val alternatives = arrayOf<CommentSubmitListener>(
                    MappedParser(parserName, mapper, 0),
                    DefinitionDispatcher(11)
                )
                var parsed: ParseResult<*>? = null
                for (p in alternatives) {
                    try {
                        parsed = p.invoke(input, startIndex) as ParseResult<*>
                        break
                    } catch (e: ParseException) {
                        // try the next alternative
                    }
                }
                parsed ?: throw ParseException(input, "no alternatives matched", startIndex)
            } catch (e: ParseException) {
                throw ParseException(
                    input,
                    "invalid timezone offset; expected `GMT` or `(+-)HHMM`",
                    startIndex,
                )
            }
        }

        // Signed offset `(+-)HH[:][MM]`, returned in seconds
        11 -> {
            val input = p0 as String
            val startIndex = p1 as Int
            // Plus is tried before minus. One of them must appear at startIndex, or the branch
            // fails with "no alternatives matched".
            val signs = arrayOf<CommentSubmitListener>(SignParser('+'), SignParser('-'))
            var signResult: ParseResult<*>? = null
            for (p in signs) {
                try {
                    signResult = p.invoke(input, startIndex) as ParseResult<*>
                    break
                } catch (e: ParseException) {
                    // try the next alternative
                }
            }
            if (signResult == null) {
                throw ParseException(input, "no alternatives matched", startIndex)
            }
            // Any sign character other than '-' counts as positive.
            val sign = if ((signResult.value as Char) == '-') -1 else 1
            val hourField = DigitsParser(2, 0..24).invoke(input, signResult.index) as ParseResult<*>
            val hour = (hourField.value as Number).toInt()
            val index2 = hourField.index
            val separatorOpt = try {
                ViewFinder.checkIndex(index2, 1, input)
                val ch2 = input[index2]
                if (ch2 != ':')
                    throw ParseException(input, "expected `:` found `$ch2`", index2)
                ParseResult(index2 + 1, ch2)
            } catch (e: ParseException) {
                ParseResult(index2, null)
            }
            // When input ends after the hours or the colon, minutes default to 0 instead of
            // failing. For example, "+05" gives 18000 at index 3.
            val minuteField = if (separatorOpt.index < input.length) {
                DigitsParser(2, 0..59).invoke(input, separatorOpt.index) as ParseResult<*>
            } else {
                ParseResult(separatorOpt.index, 0)
            }
            // "-05:30" gives sign -1, hour 5 and minute 30, so (30*60 + 5*3600) * -1 = -19800
            // seconds. "+0530" gives 19800 without a colon.
            val offset = ((minuteField.value as Number).toInt() * 60 + hour * 3600) * sign
            ParseResult(minuteField.index, offset)
        }

        12 -> {
            // Branches 12 to 19 each return a new instance on every call and ignore p0 and p1.
            AppDisabledFragment()
        }

        13 -> {
            RegisterFragment()
        }

        14 -> {
            HomeFragment()
        }

        15 -> {
            CommunityFragment()
        }

        16 -> {
            CreatePostFragment()
        }

        17 -> {
            NotificationsFragment()
        }

        18 -> {
            TermsFragment()
        }

        19 -> {
            DownloadFileService()
        }

        20 -> {
            val scope = p0 as DefinitionScope
            // Branches 20 to 27 resolve each dependency from the given Koin scope by class with no
            // qualifier. Each type therefore needs an unqualified definition reachable from that
            // scope.
            ContentRepository(scope.get(Api::class, null, null) as Api)
        }

        21 -> {
            val scope = p0 as DefinitionScope
            FileUploadRepository(
                scope.get(TransferApi::class, null, null) as TransferApi,
                scope.get(AuthSession::class, null, null) as AuthSession
            )
        }

        22 -> {
            val scope = p0 as DefinitionScope
            // Needs LessonRepository and PdfDownloader, which branches 23 and 27 build, plus a
            // SavedStateHandle, all resolved from the same scope.
            DownloadViewModel(
                scope.get(LessonRepository::class, null, null) as LessonRepository,
                scope.get(PdfDownloader::class, null, null) as PdfDownloader,
                scope.get(U_2::class, null, null) as U_2
            )
        }

        23 -> {
            val scope = p0 as DefinitionScope
            LessonRepository(
                scope.get(Api::class, null, null) as Api,
                scope.get(AuthSession::class, null, null) as AuthSession,
                scope.get(TokenStorage::class, null, null) as TokenStorage
            )
        }

        24 -> {
            val scope = p0 as DefinitionScope
            AuthRepository(
                scope.get(Api::class, null, null) as Api,
                scope.get(TokenStorage::class, null, null) as TokenStorage
            )
        }

        25 -> {
            val scope = p0 as DefinitionScope
            NotificationRepository(
                scope.get(Api::class, null, null) as Api,
                scope.get(AuthSession::class, null, null) as AuthSession
            )
        }

        26 -> {
            val scope = p0 as DefinitionScope
            val api = scope.get(Api::class, null, null) as Api
            ReportService(api)
        }

        27 -> {
            val scope = p0 as DefinitionScope
            // The Context comes from the scope, not from the caller.
            val context = scope.get(Context::class, null, null) as Context
            val transferApi = scope.get(TransferApi::class, null, null) as TransferApi
            PdfDownloader(context, transferApi)
        }

        28 -> {
            val loggingInterceptor = HttpLoggingInterceptor()
            // The interceptor is attached, but at level NONE it logs nothing until the level is
            // raised.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

            // Limited to HTTP/1.1. The pool keeps up to 6 idle connections for 20 minutes, and
            // connect, read and write each wait up to 1200 seconds, also 20 minutes.
            OkHttpClient.Builder()
                .protocols(listOf(Protocol.HTTP_1_1))
                .addInterceptor(loggingInterceptor)

                .connectionPool(ConnectionPool(6, 20, TimeUnit.MINUTES))
                .connectTimeout(1_200, TimeUnit.SECONDS)
                .readTimeout(1_200, TimeUnit.SECONDS)
                .writeTimeout(1_200, TimeUnit.SECONDS)
                .build()

        }

        else -> {
            // Reached for index 29 and any other unmatched value. The base URL is fixed at build
            // time through BuildConfig.
            val scope = p0 as DefinitionScope
            val builder = Retrofit.Builder()
                .baseUrl(BuildConfig.BASE_API_ENDPOINT)
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder().setStrictness(Strictness.LENIENT).create()
                    )
                )
            // The client is looked up under this name only. An OkHttpClient registered without
            // this qualifier does not satisfy the lookup.
            val qualifier = NamedQualifier("transferOkHttpClient")
            builder
                .client(scope.get(OkHttpClient::class, qualifier, null) as OkHttpClient)
                .build()

        }

    }
}
