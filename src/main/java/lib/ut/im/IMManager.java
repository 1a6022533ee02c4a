/*
 * Lazily created singleton that configures the IM SDK and starts its background services. The
 * private constructor registers with the shared instance observable, sets SDK logging from
 * Logger's debug flag, initialises the SDK with the app context, disables auto-reporting and
 * starts AVService. getInstance builds it on the first call. When the observable notifies, update
 * clears the static reference, so the next getInstance call builds a new object and runs that
 * setup again. init registers the IM initializer only in the main process, and startLoginService
 * launches LoginService on demand.
 */
package lib.ut.im;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;

import java.util.Observable;

import lib.ut.BaseApp;
import lib.ut.im.helper.IMInitializer;
import lib.ut.im.service.AVService;
import lib.ut.im.service.LoginService;
import lib.ys.Logger;
import lib.ys.inst.InstanceObservable;
import lib.ys.interfaces.DataObserver;
import lib.ys.util.ProcessUtil;

public class IMManager implements DataObserver {

  private Context context;
  
  private static IMManager instance;
  
  private static final String TAG = IMManager.class.getSimpleName();

  private IMManager() {
    InstanceObservable.getInstance().addObserver(this);
    context = BaseApp.getContext();
    // This local name shadows the static singleton field; within the constructor it means the
    // SDK's own instance.
    TIMManager instance = TIMManager.getInstance();
    if (Logger.isDebug()) {
      instance.setLogLevel(TIMLogLevel.DEBUG);
      instance.setLogPrintEanble(true);
    } else {
      instance.setLogPrintEanble(false);
      instance.setLogLevel(TIMLogLevel.OFF);
    }

    instance.init(context);
    instance.disableAutoReport();
    instance.setEnv(0);
    BaseApp.getApp().startService(new Intent(BaseApp.getApp(), AVService.class));
  }

  public void init(Application application) {
    if (ProcessUtil.isMainProcess(application)) {
      IMInitializer.register(application);
    }
  }
  
  public static IMManager getInstance() {
    if (instance == null) {
      instance = new IMManager();
    }
    return instance;
  }
  
  public void startLoginService() {
    BaseApp.getApp().startService(new Intent(BaseApp.getApp(), LoginService.class));
  }
  
  /** Drops the singleton when the instance observable notifies. */
  @Override
  public void update(Observable observable, Object o) {
    instance = null;
  }
  
}
