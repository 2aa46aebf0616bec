/*
 * Holds process-wide SDK state in one singleton: environment, current chain, the application
 * context and the account-abstraction (AA) service, plus user settings for theme, currency and
 * language that are persisted through PrefUtils. init must run before anything that reads the
 * context or PrefUtils, and repeat init calls do nothing. AA services are registered into a map
 * keyed by provider name and version. setAAService stores a service and persists its key, and
 * getAAService looks that key up in the map, falling back to the last service set. openBuy merges
 * caller arguments with these settings to build a buy URL and opens it in a browser.
 */
package com.zendetor.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatDelegate
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.zendetor.base.analytics.AnalyticsAction
import com.zendetor.base.analytics.AnalyticsService
import com.zendetor.base.browser.utils.auth.BrowserUtils
import com.zendetor.base.iaa.IAAService
import com.zendetor.base.model.SecurityAccountConfig
import com.zendetor.base.utils.Constants
import com.zendetor.base.utils.MetaTool
import com.zendetor.base.utils.PNDeviceUtil
import com.zendetor.base.utils.PrefUtils
import com.zendetor.base.utils.WebUrlBuilder
import java.util.Locale
import network.particle.chains.ChainInfo

@Keep
@SuppressLint("StaticFieldLeak")
object ParticleNetwork {

    private var chainId: Long = 0
    private lateinit var context: Context

    private var iAAService: IAAService? = null
    private var sdkInitialized = false
    private var registerAAServices: List<IAAService> = mutableListOf()
    /**
     * Keyed as "apiName_version", for example "X_1.0.0". It is rebuilt wholesale on each
     * registerAAServices call.
     */
    private var mapAAServices: Map<String, IAAService> = mutableMapOf()

    private var env = Env.PRODUCTION
    private var chainInfo = ChainInfo.solana
    private var chainName: String = ""
    var securityAccountConfig = SecurityAccountConfig()
        @JvmStatic set

    @JvmStatic
    fun assertAASend() {
        // Throws only when a service has been set, AA mode is enabled and the current chain lacks
        // ERC-4337 support. Calling getAAService here may also replace iAAService with the
        // registered entry for the persisted key.
        if (iAAService != null && getAAService().isAAModeEnable() && !chainInfo.isSupportedERC4337
        ) {
            throw RuntimeException("AAService is enable, but current chain is not supported")
        }
    }

    @JvmStatic
    fun getAAService(): IAAService {
        return getPersistAAService()
    }

    @JvmStatic
    fun getAppearence(): ThemeEnum {
        try {
            // An unknown stored name makes valueOf throw, and a null from the !! throws too. Both
            // are caught, so the result falls back to SYSTEM.
            return ThemeEnum.valueOf(
                PrefUtils.getSettingString("pn_setting_appearence", ThemeEnum.SYSTEM.name)!!
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ThemeEnum.SYSTEM
    }

    @JvmStatic
    fun ParticleNetwork.getFiatCoin(): CurrencyEnum {
        val value = PrefUtils.getSettingString(Constants.KEY_CURRENCY, CurrencyEnum.USD.value)!!
        // The stored value is upper-cased with Locale.ROOT and matched against constant names.
        // Unlike getAppearence there is no fallback, so an unmatched value throws
        // IllegalArgumentException.
        return CurrencyEnum.valueOf(value.uppercase(Locale.ROOT))
    }

    @JvmStatic
    fun getLanguage(): LanguageEnum {
        // There is no fallback here either: a stored name that is not a LanguageEnum constant
        // throws.
        return LanguageEnum.valueOf(
            PrefUtils.getSettingString("language", LanguageEnum.EN.name)!!
        )
    }

    private fun getPersistAAService(): IAAService {
        val aaServiceName = PrefUtils.getSettingString("pn_setting_aa_service")
        val aaServiceVersion = PrefUtils.getSettingString("pn_setting_aa_service_verison", "1.0.0")

        // If the persisted name and version match a registered service, that entry overwrites
        // iAAService. Otherwise the previously set service is kept, and the call throws only when
        // none was ever set.
        if (mapAAServices.containsKey("${aaServiceName}_${aaServiceVersion}")) {
            iAAService = mapAAServices["${aaServiceName}_${aaServiceVersion}"]
        }
        return iAAService ?: throw NullPointerException("aa service is null,call ParticleNetwork.setAAService() first!")

    }

    @JvmStatic
    fun getRegisterAAServices(): Map<String, IAAService> {
        return mapAAServices
    }

    @JvmStatic
    fun init(
        context: Context,
        env: Env = Env.PRODUCTION,
        chainInfo: ChainInfo,
    ) {
        // Later calls are ignored, so env and chain stay as first given; use setChainInfo to
        // change the chain afterwards.
        if (sdkInitialized) {
            return
        }

        this.env = env
        this.chainInfo = chainInfo

        // Keeps the application context rather than the passed one, so the singleton never retains
        // an Activity.
        this.context = context.applicationContext
        // PrefUtils must be initialised before any get or set of settings in this object.
        PrefUtils.init(getContext(), "particle")
        Utils.init(context.applicationContext as Application)

        // Logging is on for every environment except PRODUCTION.
        LogUtils.getConfig()
            .setLogSwitch(isDebug())
        AnalyticsService.logWithParticle(AnalyticsAction.OPEN)
        sdkInitialized = true

        LogUtils.i("Particle Network Init",
            "SDK Version: " + "env: " +
                env + ", chainName: " + getChainName() + ", chainId: " + getChainId() + ", Android: "
                + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT + ", Model: " + Build.MODEL +
                ", Brand: " + Build.BRAND
        )

        val country = Locale.getDefault().country
        PrefUtils.setSettingString("Locale.getDefault.country", country)
    }

    @JvmStatic
    val isAAModeEnable: Boolean
        get() = iAAService?.isAAModeEnable() ?: false

    /**
     * Uses the same key as getPersistAAService. It is true only when the persisted name and
     * version are present in the registered map.
     */
    @JvmStatic
    val isAAServiceEnable: Boolean
        get() {
            val aaServiceName = PrefUtils.getSettingString("pn_setting_aa_service")
            val aaServiceVersion = PrefUtils.getSettingString("pn_setting_aa_service_verison", "1.0.0")
            return mapAAServices.containsKey("${aaServiceName}_${aaServiceVersion}")
        }

    @JvmStatic
    val isDarkMode: Boolean
        get() = if (getAppearence() === ThemeEnum.SYSTEM) PNDeviceUtil.isNightMode() else getAppearence() === ThemeEnum.DARK

    @JvmStatic
    fun isDebug(): Boolean {
        return env != Env.PRODUCTION
    }

    fun getEnv(): Env {
        return env
    }

    @JvmStatic
    val isEvmChain get() = chainInfo.isEvmChain

    @JvmStatic
    fun openBuy(
        activity: Activity,
        walletAddress: String? = null,
        amount: Int? = null,
        fiatCoin: String? = null,
        cryptoCoin: String? = null,
        fixFiatCoin: Boolean = false,
        fixFiatAmt: Boolean = false,
        fixCryptoCoin: Boolean = false,
        theme: String? = null,             //dark,light,auto,null
        language: String? = null,
        chainName:  String? = null
    ) {

        // With no language given, it is derived from the stored setting. A locale with language
        // "en" and country "US" gives "en-us"; an empty country gives just "en".
        var lang = if (language.isNullOrEmpty()) {
            val ccr = getLanguage().locale.country.lowercase()
            if (TextUtils.isEmpty(ccr)) {
                getLanguage().locale.language.toString()
            } else {
                getLanguage().locale.language + "-" + ccr
            }
        } else language

        BrowserUtils.loadURI(
            activity,
            WebUrlBuilder.buildBuyUrl(
                walletAddress,
                amount,
                fiatCoin.let {
                    // Null or empty arguments fall back: fiat to the stored currency, crypto to
                    // the current chain's lower-cased native symbol, and theme to the stored
                    // appearance value. chainName is passed as given, null included.
                    if (it.isNullOrEmpty()) getFiatCoin().value else it
                },
                cryptoCoin.let {
                    if (it.isNullOrEmpty()) chainInfo.nativeCurrency.symbol.lowercase() else it
                },
                fixFiatCoin,
                fixFiatAmt,
                fixCryptoCoin,
                theme.let {
                    if (it.isNullOrEmpty()) getAppearence().value else it
                },
                lang,
                chainName
            )
        )
    }

    @JvmStatic
    fun registerAAServices(registerAAServices: () -> List<IAAService>) {
        // The supplier runs immediately and replaces all earlier registrations. If two services
        // share a name and version, associateBy keeps the later one.
        this.registerAAServices = registerAAServices()
        mapAAServices = this.registerAAServices.associateBy { "${it.getIAAProvider().apiName}_${it.getIAAProvider().version}" }
    }

    private fun saveAAService(service: IAAService) {
        PrefUtils.setSettingString("pn_setting_aa_service", service.getIAAProvider().apiName)
        PrefUtils.setSettingString(
            "pn_setting_aa_service_verison",
            service.getIAAProvider().version
        )
    }

    @JvmStatic
    fun setAAService(aaService: IAAService) {
        // The service need not be registered. If a registered entry with the same name and version
        // exists, getAAService returns that entry instead.
        iAAService = aaService
        saveAAService(aaService)
    }

    @JvmStatic
    fun setAppearence(themeEnum: ThemeEnum) {
        PrefUtils.setSettingString("pn_setting_appearence", themeEnum.name)
        // The enum's mode (-1, 1 or 2) is applied as the app-wide night mode immediately, as well
        // as being persisted.
        AppCompatDelegate.setDefaultNightMode(themeEnum.mode)
    }

    @JvmStatic
    fun setChainInfo(chainInfo: ChainInfo) {
        // This affects getChainId, getChainName, isEvmChain, openBuy's crypto default and
        // assertAASend's ERC-4337 check.
        this.chainInfo = chainInfo
    }

    @JvmStatic
    fun ParticleNetwork.setFiatCoin(currency: CurrencyEnum) {
        PrefUtils.setSettingString(Constants.KEY_CURRENCY, currency.value)
    }

    @JvmStatic
    fun setLanguage(
        languageEnum: LanguageEnum,
        restart: Boolean = false
    ) {
        PrefUtils.setSettingString("language", languageEnum.name)
        // setLanguage and updateAppContextLanguage both persist the same "language" key. This one
        // applies the locale through LanguageUtils with the caller's restart flag.
        LanguageUtils.applyLanguage(languageEnum.locale, restart)
    }

    @JvmStatic
    fun updateAppContextLanguage(languageEnum: LanguageEnum) {
        PrefUtils.setSettingString("language", languageEnum.name)
        LanguageUtils.updateAppContextLanguage(
            languageEnum.locale
        ) {
            LogUtils.i("updateAppContextLanguage success")
        }
    }

    fun assertSdkInitialize() {
        // Guards code that needs init to have completed; it only checks the flag set at the end of
        // init.
        if (!sdkInitialized) {
            throw RuntimeException("Particle Network Sdk Not Init!")
        }
    }

    fun getChainId(): Long = chainInfo.id

    fun getChainInfo(): ChainInfo = chainInfo

    fun getChainName(): String = chainInfo.name.lowercase(Locale.ROOT)

    /**
     * Throws UninitializedPropertyAccessException if init has not run, because context is
     * lateinit.
     */
    fun getContext(): Context = context

    fun getIAAService(): IAAService? = iAAService

    /**
     * These values are read from the app's manifest metadata on every access; nothing is cached.
     */
    val projectAppUUID get() = MetaTool.getMetaData("particle.network.app_id")

    val projectClientID get() = MetaTool.getMetaData("particle.network.project_client_key")

    val projectUUID get() = MetaTool.getMetaData("particle.network.project_id")

    val isSdkInitialized get() = sdkInitialized

}
