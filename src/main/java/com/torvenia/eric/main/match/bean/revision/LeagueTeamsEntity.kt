/*
 * Plain holder; only id is non-null, and it defaults to an empty string.
 */
package com.torvenia.eric.main.match.bean.revision

/**
 * A team taking part in a league.
 */
class LeagueTeamsEntity {
    var id: String = ""
    var name: String? = null
    var logo: String? = null
}
