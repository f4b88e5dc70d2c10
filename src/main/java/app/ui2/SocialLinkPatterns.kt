/*
 * Holds compiled regular expressions that recognise social, messaging, payment and store links and
 * app URIs in text. Most are anchored only at the start. spotifySearchPattern and
 * playStoreAppsPattern are anchored at both ends, so they accept only that exact URL.
 */
package app.ui2

import java.util.regex.Pattern

object SocialLinkPatterns {
    val facebookProfileUrl: Pattern = Pattern.compile(
        "^(?:https?:\\/\\/)?" +
            "(?:www\\.|m\\.|mobile\\.|touch\\.|mbasic\\.|web\\.)?" +
            "(?:facebook\\.com|fb(?:\\.me|\\.com))" +
            "\\/" +
            "(?:(?:\\w)*#!\\/)?" +
            "(?:pages\\/)?" +
            "(?:photo\\.php\\?fbid=)?" +
            "(?:[\\w\\-]*\\/)*?" +
            "(?:\\/)?" +
            "(?:profile\\.php\\?id=)?" +
            "([^\\/?&\\s]*)" +
            "(?:\\/|&|\\?)?.*$",
    )
    val facebookProfilePattern: Pattern = Pattern.compile("^(?:fb:)\\/\\/(?:profile\\/).+")
    val facebookWatchPattern: Pattern = Pattern.compile("^(?:fb:)\\/\\/(?:watch\\/).+")
    val youtubeUrl: Pattern = Pattern.compile(
        "^(?:https?:\\/\\/)?((?:www|m)\\.)?" +
            "((?:youtube\\.com|youtu.be))(\\/(?:[\\w\\-]+\\?v=|embed\\/|v\\/)?)([\\w\\-]+)(\\S+)?\$",
    )
    val youtuBeUrl: Pattern = Pattern.compile("^(?:https?:\\/\\/)?((?:youtu)\\.)(?:be)(?:\\/).*")
    val whatsappSendPattern: Pattern =
        Pattern.compile("^(?:whatsapp:)\\/\\/(?:send\\?)(?:phone\\=\\+)\\d+")
    val waMeUrl: Pattern = Pattern.compile("^(?:https?:\\/\\/)?((?:wa)\\.)(?:me)(?:\\/).*")
    val whatsappChatUrl: Pattern = Pattern.compile("^(?:https?:\\/\\/)?((?:chat)\\.)?(?:whatsapp\\.)(?:com)(?:\\/).*")
    val viberAddPattern: Pattern = Pattern.compile("^(?:viber:)\\/\\/(?:add\\?)(?:number\\=\\+)\\d+")
    val viberPagePattern: Pattern = Pattern.compile("^(?:viber:)\\/\\/(?:pa).*")
    /**
     * Case-insensitive and without a ^ anchor. Group 1 is the coin, group 2 the address and group
     * 3 the optional query. For example, bitcoin:abc?amount=1 gives bitcoin, abc and ?amount=1,
     * with the first key=value pair also in group 4.
     */
    val cryptoUriPattern = Pattern.compile(
        "(bitcoin|bitcoincash|ethereum|litecoin|dash):([\\w+ ]+)" +
            "(\\?([\\w+ ]+=[\\w+ ]+)(?:&[\\w+ ]+=[\\w+ ]+)*)?",
        Pattern.CASE_INSENSITIVE,
    )
    val paypalUrl: Pattern = Pattern.compile(
        "^(?:https?:\\/\\/)?((?:www)\\.)?" +
            "(?:paypal\\.)(?:com|me)(?:\\/).*",
    )
    val paypalMePattern = Pattern.compile("^https://www\\.paypal\\.com/paypalme/")
    val instagramUrl: Pattern = Pattern.compile("^(?:https?:\\/\\/)?((?:www)\\.)?(?:instagram\\.)(?:com)(?:\\/).*")
    val instagramUserPattern: Pattern = Pattern.compile("^(?:instagram:)\\/\\/(?:user\\?)(?:username\\=).+")
    val twitterUserPattern: Pattern = Pattern.compile("^(?:twitter:)\\/\\/(?:user\\?)(?:screen_name\\=).+")
    val twitterUrl: Pattern = Pattern.compile("^(?:https?:\\/\\/)?((?:www)\\.)?(?:twitter\\.)(?:com)(?:\\/).*")
    val twitterHttpUrl: Pattern = Pattern.compile("^(?:http?:\\/\\/)?((?:www)\\.)?(?:twitter\\.)(?:com)(?:\\/).*")
    val tiktokVmUrl: Pattern = Pattern.compile("^(?:https?:\\/\\/)?((?:vm)\\.)?(?:tiktok\\.)(?:com)(?:\\/).*")
    val tiktokMobileUrl: Pattern = Pattern.compile("^(?:https?:\\/\\/)?((?:m)\\.)?(?:tiktok\\.)(?:com)(?:\\/).*")
    val spotifySearchPattern: Pattern = Pattern.compile("^https://open\\.spotify\\.com/search/$")
    val playStoreAppsPattern: Pattern = Pattern.compile("^https://play\\.google\\.com/store/apps$")

    /** A crypto-currency payment URI of the coins the Bitcoin form offers, e.g. "bitcoin:abc?amount=1". */
    const val BITCOIN_URL = "^(?:bitcoin|bitcoincash|ethereum|litecoin|dash):.+"
}
