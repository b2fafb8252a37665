// native-lib: the backend's URLs and the parameter names of each request, as JSON for Constant.
#include <jni.h>

#ifndef BASE_URL
#error "BASE_URL must be defined, e.g. -DBASE_URL=\"http://localhost:8737\""
#endif

#define NATIVE(name, json) \
    extern "C" JNIEXPORT jstring JNICALL Java_com_brilerel_cashtospin_other_Constant_##name(JNIEnv *env, jclass) { \
        return env->NewStringUTF(json); \
    }

NATIVE(GetUrls, "{\"myurl\":["
        "\"" BASE_URL "/register\",\"" BASE_URL "/login\",\"" BASE_URL "/ads\",\"" BASE_URL "/message\","
        "\"" BASE_URL "/apps\",\"" BASE_URL "/userapps\",\"" BASE_URL "/withdraw\",\"" BASE_URL "/checkin\","
        "\"" BASE_URL "/taskdone\",\"" BASE_URL "/network\",\"" BASE_URL "/spin\",\"" BASE_URL "/verify\","
        "\"" BASE_URL "/help\",\"" BASE_URL "/notify\",\"" BASE_URL "/checkinclick\"]}")
NATIVE(GetHelpParams, "{\"myprm\":[\"emailid\",\"gooleuserid\",\"message\"]}")
NATIVE(GetRegisterParams, "{\"myprm\":[\"gooleuserid\",\"username\",\"emailid\",\"mobilenumber\",\"imei\",\"imei2\",\"refrralcode\"]}")
NATIVE(GetAdParams, "{\"myprm\":[\"gooleuserid\"]}")
NATIVE(GetUserAppParams, "{\"myprm\":[\"emailid\",\"gooleuserid\",\"aid\"]}")
NATIVE(GetWithDrawParams, "{\"myprm\":[\"emailid\",\"gooleuserid\",\"amount\"]}")
NATIVE(GetDailyCheckInParams, "{\"myprm\":[\"emailid\",\"gooleuserid\"]}")
NATIVE(GetNetworkParams, "{\"myprm\":[\"refalcode\",\"gooleuserid\"]}")
NATIVE(GetSpinParams, "{\"myprm\":[\"emailid\",\"coin\",\"gooleuserid\"]}")
NATIVE(GetVerifyParams, "{\"myprm\":[\"emailid\",\"gooleuserid\",\"mobilenumber\"]}")
