/*
 * Lists the string keys of a prediction scheme's fields: data sets, the time, target,
 * prediction-object and dimension fields with their name counterparts, window settings, six
 * covariate-group keys and one parameter block per algorithm. Each algorithm key is a short prefix
 * glued to a snake_case parameter name with no separator.
 */
package kd.ai.ids.core.constants;

public class SchemeFieldKeyConst {
	
	public static final String KEY_NUMBER = "number";
	
	public static final String KEY_NAME = "name";
	
	public static final String KEY_ENABLE = "enable";
	
	public static final String KEY_STATUS = "status";
	
	/**
	 * KEY_DATASET and KEY_FUTUREDATASET are two separate keys, "dataset" and "futuredataset".
	 */
	public static final String KEY_DATASET = "dataset";
	
	public static final String KEY_TIMEFIELD = "timefield";
	
	public static final String KEY_TARGETFIELD = "targetfield";
	
	public static final String KEY_PREOBJFIELD = "preobjfield";
	
	public static final String KEY_DIMFIELD = "dimfield";
	
	public static final String KEY_PREDICTSTARTDATE = "predictstartdate";
	
	public static final String KEY_FUTUREDATASET = "futuredataset";
	
	public static final String KEY_VALIDATIONLENGTH = "validationlength";
	
	public static final String KEY_TIMEGRANULARITY = "timegranularity";

	public static final String KEY_PREDICTLENGTH = "predictlength";
	
	/**
	 * Each *NAME key is its field key with "name" appended: "timefield" becomes "timefieldname",
	 * and likewise for the target, preobj and dim fields.
	 */
	public static final String KEY_TIMEFIELDNAME = "timefieldname";

	public static final String KEY_TARGETFIELDNAME = "targetfieldname";

	public static final String KEY_PREOBJFIELDNAME = "preobjfieldname";

	public static final String KEY_DIMFIELDNAME = "dimfieldname";
	
	public static final String KEY_MASTERID = "masterid";
	
	/**
	 * The covariate keys combine static, time_vary_known or time_vary_unknown with cats or reals,
	 * giving 3 × 2 = 6 keys whose values keep their underscores.
	 */
	public static final String KEY_STATIC_CATS = "static_cats";
	
	public static final String KEY_STATIC_REALS = "static_reals";
	
	public static final String KEY_TIME_VARY_KNOWN_CATS = "time_vary_known_cats";
	
	public static final String KEY_TIME_VARY_KNOWN_REALS = "time_vary_known_reals";

	public static final String KEY_TIME_VARY_UNKNOWN_CATS = "time_vary_unknown_cats";
	
	public static final String KEY_TIME_VARY_UNKNOWN_REALS = "time_vary_unknown_reals";
	
	public static final String KEY_CONFIG = "config";

	/**
	 * Same "config" and "config_tag" pair as SfSchemeFieldKeyConst, formed by appending "_tag" to
	 * the base key.
	 */
	public static final String KEY_CONFIG_TAG = "config_tag";

	public static final String KEY_ALGORITHM = "algorithm";
	
	// 基于Arima算法，配置参数
	public static final String KEY_ARIMA_P = "arimap";

	/**
	 * Arima keys put the prefix "arima" directly before a letter or word, e.g. "arima" + "d" =
	 * "arimad".
	 */
	public static final String KEY_ARIMA_D = "arimad";

	public static final String KEY_ARIMA_Q = "arimaq";

	public static final String KEY_ARIMA_TREND = "arimatrend";

	// 基于Prophet算法，配置参数
	public static final String KEY_PHT_GROWTH = "phtgrowth";

	/**
	 * Prophet keys use the prefix "pht": "pht" + "yearly_seasonality" gives
	 * "phtyearly_seasonality", so only the prefix separates algorithm from parameter.
	 */
	public static final String KEY_PHT_YEARLY_SEASONALITY = "phtyearly_seasonality";

	public static final String KEY_PHT_WEEKLY_SEASONALITY = "phtweekly_seasonality";

	public static final String KEY_PHT_DAILY_SEASONALIT = "phtdaily_seasonality";

	public static final String KEY_PHT_SEASONALITY_MODE = "phtseasonality_mode";

	// 基于线性回归，配置参数
	public static final String KEY_LR_FIT_INTERCEPT = "lrfit_intercept";

	// 基于XGBoost算法，配置参数
	public static final String KEY_XGB_N_ESTIMATORS = "xgbn_estimators";
	/**
	 * XGBoost keys use "xgb": "xgb" + "max_depth" gives "xgbmax_depth", with the parameter part
	 * keeping its own underscores.
	 */
	public static final String KEY_XGB_MAX_DEPTH = "xgbmax_depth";
	public static final String KEY_XGB_MAX_LEAVES = "xgbmax_leaves";
	public static final String KEY_XGB_GROWTH_POLICY = "xgbgrowth_policy";
	public static final String KEY_XGB_LEARNING_RATE = "xgblearning_rate";
	public static final String KEY_XGB_BOOSTER = "xgbbooster";

	// 基于TFT(Temporal Fusion Transformers)，配置参数
	public static final String KEY_TFT_HIDDEN_SIZE = "tfthidden_size";
	/**
	 * TFT keys use "tft"; TFT and NHITS each have their own hidden_size, loss, dropout, x_reals,
	 * x_categoricals and learning_rate keys, told apart only by prefix.
	 */
	public static final String KEY_TFT_LSTM_LAYERS = "tftlstm_layers";
	public static final String KEY_TFT_DROPOUT = "tftdropout";
	public static final String KEY_TFT_LOSS = "tftloss";
	public static final String KEY_TFT_ATTENTION_HEAD_SIZE = "tftattention_head_size";
	public static final String KEY_TFT_MAX_ENCODER_LENGTH = "tftmax_encoder_length";
	public static final String KEY_TFT_X_REALS = "tftx_reals";
	public static final String KEY_TFT_X_CATEGORICALS = "tftx_categoricals";
	public static final String KEY_TFT_HIDDEN_CONTINUOUS_SIZE = "tfthidden_continuous_size";
	public static final String KEY_TFT_LEARNING_RATE = "tftlearning_rate";

	// 基于NHITS，配置参数
	public static final String KEY_NHITS_HIDDEN_SIZE = "nhitshidden_size";
	/**
	 * NHITS keys use "nhits": "nhits" + "static_hidden_size" gives "nhitsstatic_hidden_size".
	 */
	public static final String KEY_NHITS_STATIC_HIDDEN_SIZE = "nhitsstatic_hidden_size";
	public static final String KEY_NHITS_LOSS = "nhitsloss";
	public static final String KEY_NHITS_SHARED_WEIGHTS = "nhitsshared_weights";
	public static final String KEY_NHITS_NAIVE_LEVEL = "nhitsnaive_level";
	public static final String KEY_NHITS_INITIALIZATION = "nhitsinitialization";
	public static final String KEY_NHITS_POOLING_MODE = "nhitspooling_mode";
	public static final String KEY_NHITS_BATCH_NORMALIZATION = "nhitsbatch_normalization";
	public static final String KEY_NHITS_DROPOUT = "nhitsdropout";
	public static final String KEY_NHITS_ACTIVATE = "nhitsactivate";
	public static final String KEY_NHITS_X_REALS = "nhitsx_reals";
	public static final String KEY_NHITS_X_CATEGORICALS = "nhitsx_categoricals";
	public static final String KEY_NHITS_LEARNING_RATE = "nhitslearning_rate";

	
	
}
