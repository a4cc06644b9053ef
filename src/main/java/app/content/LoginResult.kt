package app.content

import app.layout.FeatureList

/** What hello says of the session: the features the site has on. */
class LoginResult(@JvmField val features: FeatureList?)
